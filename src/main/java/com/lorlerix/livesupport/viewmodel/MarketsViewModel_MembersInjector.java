/*
 * Dagger members injector that sets MarketsViewModel's two injected fields from their providers.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketsViewModel_MembersInjector implements MembersInjector<MarketsViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public MarketsViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<MarketsViewModel> create(
      Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new MarketsViewModel_MembersInjector(apiClientProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(MarketsViewModel instance) {
    // apiClient belongs to SimpleListNetworkViewModel, so that class's injector sets it, and only
    // the repository is set here. Both providers are asked for a value on every call.
    SimpleListNetworkViewModel_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Static setter that can be called on its own to assign only the repository field.
   */
  public static void injectAuthenticationRepository(MarketsViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
