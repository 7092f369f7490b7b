/*
 * Dagger members injector that fills three dependency fields of UpdatePersonalDataViewModel from
 * Providers it holds from construction. injectMembers asks each Provider for a value at injection
 * time and passes it to the matching static setter, in the order ApiClient, BlumPreferences,
 * AuthenticationRepository. Generated component code can also call the static setters on their own
 * when it already holds the values.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePersonalDataViewModel_MembersInjector implements MembersInjector<UpdatePersonalDataViewModel> {
  /**
   * Each Provider is queried once per injectMembers call, so whether view models share an instance
   * depends on how that Provider is bound.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumPreferences> blumPreferencesProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public UpdatePersonalDataViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.blumPreferencesProvider = blumPreferencesProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  /**
   * Factory for generated code; it only wraps the Providers and resolves nothing until
   * injectMembers runs.
   */
  public static MembersInjector<UpdatePersonalDataViewModel> create(
      Provider<ApiClient> apiClientProvider, Provider<BlumPreferences> blumPreferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new UpdatePersonalDataViewModel_MembersInjector(apiClientProvider, blumPreferencesProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdatePersonalDataViewModel instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectBlumPreferences(instance, blumPreferencesProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  public static void injectApiClient(UpdatePersonalDataViewModel instance, ApiClient apiClient) {
    // Writes the field directly, so the field must be visible from this package; the value is
    // stored as given, including null.
    instance.apiClient = apiClient;
  }

  public static void injectBlumPreferences(UpdatePersonalDataViewModel instance,
      BlumPreferences blumPreferences) {
    instance.blumPreferences = blumPreferences;
  }

  public static void injectAuthenticationRepository(UpdatePersonalDataViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
