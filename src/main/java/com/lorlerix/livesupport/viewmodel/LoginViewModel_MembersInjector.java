/*
 * Dagger members injector that fills LoginViewModel's five @Inject fields, each from its own
 * provider. injectMembers asks every provider for one value per call and passes it to the matching
 * static setter. The order is: API client, authentication repository, preferences, storage, and
 * start-logic handler.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  /**
   * One provider per injected field. They are fixed at construction and read again on every
   * injectMembers call.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<BlumPreferences> blumPreferencesProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  public LoginViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumPreferences> blumPreferencesProvider, Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.blumPreferencesProvider = blumPreferencesProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
  }

  public static MembersInjector<LoginViewModel> create(Provider<ApiClient> apiClientProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumPreferences> blumPreferencesProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    // The argument order must match the constructor's. All five parameters have distinct types, so
    // swapping two of them would not compile.
    return new LoginViewModel_MembersInjector(apiClientProvider, authenticationRepositoryProvider, blumPreferencesProvider, tomapiStorageProvider, appStartLogicHandlerProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // get is called once per provider here. Whether each view model receives a shared or a fresh
    // object depends on how that provider is scoped.
    injectApiClient(instance, apiClientProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectBlumPreferences(instance, blumPreferencesProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
  }

  /**
   * These static setters write the package-visible fields directly and can be called one at a time
   * to set a single field.
   */
  public static void injectApiClient(LoginViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAuthenticationRepository(LoginViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectBlumPreferences(LoginViewModel instance, BlumPreferences blumPreferences)
      {
    instance.blumPreferences = blumPreferences;
  }

  public static void injectTomapiStorage(LoginViewModel instance, TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectAppStartLogicHandler(LoginViewModel instance,
      AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }
}
