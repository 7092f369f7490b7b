/*
 * Injects the API client into any SimpleListNetworkViewModel, whatever its item type E; the
 * generic parameter only carries through to the instance type. Each injectMembers call fetches a
 * value from the provider and writes the package-private field.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.network.api.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleListNetworkViewModel_MembersInjector<E> implements MembersInjector<SimpleListNetworkViewModel<E>> {
  private final Provider<ApiClient> apiClientProvider;

  public SimpleListNetworkViewModel_MembersInjector(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static <E> MembersInjector<SimpleListNetworkViewModel<E>> create(
      Provider<ApiClient> apiClientProvider) {
    return new SimpleListNetworkViewModel_MembersInjector<>(apiClientProvider);
  }

  @Override
  public void injectMembers(SimpleListNetworkViewModel<E> instance) {
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Usable directly to set the client without going through a provider.
   */
  public static <E> void injectApiClient(SimpleListNetworkViewModel<E> instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
