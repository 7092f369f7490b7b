/*
 * Each injectMembers call asks every provider once and writes the value straight into the
 * package-visible field, in the order applicationState, webSocketManager,
 * authenticationRepository, apiClient, appStartLogicHandler. Getting a value may construct it: the
 * handler, for instance, calls getInstance().getBlumComponent() in its constructor. Values are
 * stored without a null check.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five injected fields of BlumApplication; onCreate runs it through the component
 * after the component has been stored, because the injected objects read it back.
 */
public final class BlumApplication_MembersInjector implements MembersInjector<BlumApplication> {
  private final Provider<ApplicationState> applicationStateProvider;

  private final Provider<WebSocketInterface> webSocketManagerProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers.
   */
  public BlumApplication_MembersInjector(
      Provider<ApplicationState> applicationStateProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    this.applicationStateProvider = applicationStateProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
  }

  public static MembersInjector<BlumApplication> create(
      Provider<ApplicationState> applicationStateProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    return new BlumApplication_MembersInjector(applicationStateProvider, webSocketManagerProvider, authenticationRepositoryProvider, apiClientProvider, appStartLogicHandlerProvider);
  }

  @Override
  public void injectMembers(BlumApplication instance) {
    // All five fields must be set before onCreate goes on. It next registers applicationState for
    // lifecycle callbacks, initializes webSocketManager with the device id and adds an observer to
    // authenticationRepository.
    injectApplicationState(instance, applicationStateProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    // Fetched last. Building the handler injects the handler in turn, so the component must
    // already be returned by getInstance().
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
  }

  /**
   * Each static setter writes one field with a value the caller already holds, bypassing the
   * providers; injectMembers uses them for every field.
   */
  public static void injectApplicationState(BlumApplication instance, ApplicationState applicationState) {
    instance.applicationState = applicationState;
  }

  public static void injectWebSocketManager(BlumApplication instance, WebSocketInterface webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectAuthenticationRepository(BlumApplication instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectApiClient(BlumApplication instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAppStartLogicHandler(BlumApplication instance, AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }
}
