/*
 * Sets the two injected fields of SetupCountryAndLanguageActivity, apiClient and
 * authenticationRepository, from providers passed to the constructor or to create. injectMembers
 * asks each provider for a value at the moment it runs and writes it straight into the
 * package-visible field, so those fields must stay non-private and in this package.
 */
package com.lorlerix.livesupport.ui.activity;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupCountryAndLanguageActivity_MembersInjector
    implements MembersInjector<SetupCountryAndLanguageActivity> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public SetupCountryAndLanguageActivity_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<SetupCountryAndLanguageActivity> create(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new SetupCountryAndLanguageActivity_MembersInjector(apiClientProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(SetupCountryAndLanguageActivity instance) {
    // Each call takes a value from its provider at that moment; whether that is a new or a shared
    // instance depends on the provider.
    injectApiClient(instance, apiClientProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  public static void injectApiClient(SetupCountryAndLanguageActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAuthenticationRepository(SetupCountryAndLanguageActivity instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
