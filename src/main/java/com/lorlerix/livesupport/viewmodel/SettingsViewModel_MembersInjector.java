/*
 * Supplies SettingsViewModel's three injected fields from javax.inject providers. injectMembers
 * pulls one value from each provider and hands it to a static setter that writes the
 * package-private field directly.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<BlumApplication> applicationProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * Providers are kept, not resolved, so nothing is fetched until injectMembers runs.
   */
  public SettingsViewModel_MembersInjector(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider, Provider<ApiClient> apiClientProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Static factory returning a new injector with the providers in constructor order.
   */
  public static MembersInjector<SettingsViewModel> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider, Provider<ApiClient> apiClientProvider) {
    return new SettingsViewModel_MembersInjector(authenticationRepositoryProvider, applicationProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // Fields are set in the order repository, application, API client; each get() call can yield a
    // new or a shared object depending on the provider's scope.
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * The static setters let a single field be filled without a provider, overwriting whatever it
   * held.
   */
  public static void injectAuthenticationRepository(SettingsViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectApplication(SettingsViewModel instance, BlumApplication application) {
    instance.application = application;
  }

  public static void injectApiClient(SettingsViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
