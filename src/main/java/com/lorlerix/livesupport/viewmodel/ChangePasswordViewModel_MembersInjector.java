/*
 * Fills the API client and authentication repository fields of a ChangePasswordViewModel from
 * providers kept since construction. injectMembers takes one value from each provider, client
 * first, and passes it to a static setter that assigns the package-visible field.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordViewModel_MembersInjector implements MembersInjector<ChangePasswordViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public ChangePasswordViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<ChangePasswordViewModel> create(
      Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    // Static factory that does the same as the constructor, in the same argument order.
    return new ChangePasswordViewModel_MembersInjector(apiClientProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangePasswordViewModel instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Plain assignment with no check; it can be used directly when a client is already available.
   */
  public static void injectApiClient(ChangePasswordViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAuthenticationRepository(ChangePasswordViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
