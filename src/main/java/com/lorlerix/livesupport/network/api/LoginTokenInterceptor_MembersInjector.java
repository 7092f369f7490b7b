/*
 * Fills LoginTokenInterceptor's injected field for Dagger. injectMembers fetches an
 * AuthenticationRepository from the provider on each call and assigns it through the static
 * helper, which can also be called directly with a repository at hand.
 */
package com.lorlerix.livesupport.network.api;

import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginTokenInterceptor_MembersInjector implements MembersInjector<LoginTokenInterceptor> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public LoginTokenInterceptor_MembersInjector(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<LoginTokenInterceptor> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new LoginTokenInterceptor_MembersInjector(authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginTokenInterceptor instance) {
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because both classes share a package.
   */
  public static void injectAuthenticationRepository(LoginTokenInterceptor instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
