/*
 * Dagger members injector that sets LanguageViewModel's two injected fields from their providers.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageViewModel_MembersInjector implements MembersInjector<LanguageViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public LanguageViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<LanguageViewModel> create(
      Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new LanguageViewModel_MembersInjector(apiClientProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(LanguageViewModel instance) {
    // apiClient is declared on SimpleListNetworkViewModel, so it is set through that class's
    // injector, and only the repository is set here. Each injectMembers call asks both providers
    // for a value.
    SimpleListNetworkViewModel_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Static setter that can also be called on its own to assign just the repository field. It
   * writes the package-visible field directly.
   */
  public static void injectAuthenticationRepository(LanguageViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
