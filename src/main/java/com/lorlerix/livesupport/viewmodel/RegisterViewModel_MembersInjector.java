/*
 * Fills the injected fields of RegisterViewModel. It holds one Provider per dependency and, on
 * each injectMembers call, asks every provider for a value and assigns it straight into the
 * matching field. The static inject methods can do this because the target fields are
 * package-private and this class lives in the same package.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterViewModel_MembersInjector implements MembersInjector<RegisterViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumPreferences> blumPreferencesProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public RegisterViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.blumPreferencesProvider = blumPreferencesProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<RegisterViewModel> create(Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new RegisterViewModel_MembersInjector(apiClientProvider, blumPreferencesProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(RegisterViewModel instance) {
    // get() is called on every injection, so whether two view models share an instance depends on
    // how each provider is scoped; fields are set in the order API client, preferences, then
    // repository.
    injectApiClient(instance, apiClientProvider.get());
    injectBlumPreferences(instance, blumPreferencesProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Each setter overwrites the field unconditionally, including with null.
   */
  public static void injectApiClient(RegisterViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectBlumPreferences(RegisterViewModel instance,
      BlumPreferences blumPreferences) {
    instance.blumPreferences = blumPreferences;
  }

  public static void injectAuthenticationRepository(RegisterViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
