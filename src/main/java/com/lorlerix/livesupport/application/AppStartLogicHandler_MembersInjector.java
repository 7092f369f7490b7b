/*
 * Writes the two injected fields of AppStartLogicHandler straight into its package-visible fields.
 * injectMembers asks each provider once per call, preferences first and then the authentication
 * repository. The handler's constructor reaches this through the component's inject method, so
 * both fields are set before nextActivityClass can run. Values are stored without a null check.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppStartLogicHandler_MembersInjector implements MembersInjector<AppStartLogicHandler> {
  private final Provider<BlumPreferences> preferencesProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public AppStartLogicHandler_MembersInjector(
      Provider<BlumPreferences> preferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<AppStartLogicHandler> create(
      Provider<BlumPreferences> preferencesProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new AppStartLogicHandler_MembersInjector(preferencesProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(AppStartLogicHandler instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Static setters let a caller fill one field with a value it already holds, with no provider
   * involved.
   */
  public static void injectPreferences(AppStartLogicHandler instance, BlumPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthenticationRepository(AppStartLogicHandler instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
