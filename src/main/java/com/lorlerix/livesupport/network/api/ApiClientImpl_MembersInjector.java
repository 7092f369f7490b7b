/*
 * Sets the four @Inject fields of ApiClientImpl from their providers. Each injectMembers call
 * takes one value from every provider, in the order application, api, authentication repository,
 * interceptor. The static helpers assign each value straight into its field.
 */
package com.lorlerix.livesupport.network.api;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.TOMAPIInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ApiClientImpl_MembersInjector implements MembersInjector<ApiClientImpl> {
  private final Provider<BlumApplication> applicationProvider;

  private final Provider<ApiDefinition> apiProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<TOMAPIInterceptor> tomapiInterceptorProvider;

  public ApiClientImpl_MembersInjector(Provider<BlumApplication> applicationProvider,
      Provider<ApiDefinition> apiProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<TOMAPIInterceptor> tomapiInterceptorProvider) {
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.tomapiInterceptorProvider = tomapiInterceptorProvider;
  }

  /**
   * Static factory taking the same four providers as the constructor.
   */
  public static MembersInjector<ApiClientImpl> create(
      Provider<BlumApplication> applicationProvider, Provider<ApiDefinition> apiProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<TOMAPIInterceptor> tomapiInterceptorProvider) {
    return new ApiClientImpl_MembersInjector(applicationProvider, apiProvider, authenticationRepositoryProvider, tomapiInterceptorProvider);
  }

  @Override
  public void injectMembers(ApiClientImpl instance) {
    // Providers are asked again on each call; whether they return shared or new instances depends
    // on their scope.
    injectApplication(instance, applicationProvider.get());
    injectApi(instance, apiProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectTomapiInterceptor(instance, tomapiInterceptorProvider.get());
  }

  public static void injectApplication(ApiClientImpl instance, BlumApplication application) {
    // Writes the field directly, which works only because this class shares ApiClientImpl's
    // package and the fields carry no access modifier.
    instance.application = application;
  }

  /**
   * Accepts Object and casts to ApiDefinition; a value of any other type fails here with
   * ClassCastException.
   */
  public static void injectApi(ApiClientImpl instance, Object api) {
    instance.api = (ApiDefinition) api;
  }

  public static void injectAuthenticationRepository(ApiClientImpl instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectTomapiInterceptor(ApiClientImpl instance,
      TOMAPIInterceptor tomapiInterceptor) {
    instance.tomapiInterceptor = tomapiInterceptor;
  }
}
