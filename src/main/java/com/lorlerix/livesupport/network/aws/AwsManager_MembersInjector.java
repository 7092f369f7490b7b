/*
 * Dagger members injector that fills AwsManager's authenticationRepository and application fields
 * from two providers. injectMembers takes one instance from each provider per call and assigns it
 * through the static helpers, which write the package-private fields directly.
 */
package com.lorlerix.livesupport.network.aws;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AwsManager_MembersInjector implements MembersInjector<AwsManager> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<BlumApplication> applicationProvider;

  public AwsManager_MembersInjector(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<AwsManager> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    return new AwsManager_MembersInjector(authenticationRepositoryProvider, applicationProvider);
  }

  @Override
  public void injectMembers(AwsManager instance) {
    // AwsManager reads both fields right after injection, so neither may be left unset.
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Direct field writes only compile because this class shares AwsManager's package.
   */
  public static void injectAuthenticationRepository(AwsManager instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectApplication(AwsManager instance, BlumApplication application) {
    instance.application = application;
  }
}
