/*
 * Fills the three injectable fields of a ForgotPasswordViewModel: the API client, the preferences,
 * and the authentication repository. The values come from providers kept since construction.
 * injectMembers asks each provider once per call, in that order. It hands each value to a static
 * setter that assigns the package-visible field.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_MembersInjector implements MembersInjector<ForgotPasswordViewModel> {
  /**
   * Each provider is queried again on every injection, so the provider decides whether viewmodels
   * share an instance.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumPreferences> blumPreferencesProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public ForgotPasswordViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.blumPreferencesProvider = blumPreferencesProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<ForgotPasswordViewModel> create(
      Provider<ApiClient> apiClientProvider, Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    // Static factory that does the same as the constructor; its argument order is client,
    // preferences, repository.
    return new ForgotPasswordViewModel_MembersInjector(apiClientProvider, blumPreferencesProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordViewModel instance) {
    // If a provider throws, the later fields stay unset.
    injectApiClient(instance, apiClientProvider.get());
    injectBlumPreferences(instance, blumPreferencesProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  public static void injectApiClient(ForgotPasswordViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Assigned without a check; the viewmodel writes the reset email through this object.
   */
  public static void injectBlumPreferences(ForgotPasswordViewModel instance,
      BlumPreferences blumPreferences) {
    instance.blumPreferences = blumPreferences;
  }

  public static void injectAuthenticationRepository(ForgotPasswordViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
