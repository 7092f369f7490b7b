/*
 * A Dagger MembersInjector that fills NoNetworkConnectionListener's three @Inject fields from
 * providers. injectMembers asks each provider for a value on every call and assigns the socket
 * manager, the application state and the repository, in that order. The static inject methods take
 * Object and cast it, so passing any other type throws ClassCastException. Sharing the listener's
 * package lets them set its package-private fields directly.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoNetworkConnectionListener_MembersInjector implements MembersInjector<NoNetworkConnectionListener> {
  /**
   * Providers are kept and queried at injection time, so each injectMembers call gets whatever
   * they supply at that moment.
   */
  private final Provider<WebSocketInterface> webSocketManagerProvider;

  private final Provider<ApplicationState> applicationStateProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public NoNetworkConnectionListener_MembersInjector(
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<ApplicationState> applicationStateProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  /**
   * Same as the constructor; the listener calls inject on the application component rather than
   * using this factory directly.
   */
  public static MembersInjector<NoNetworkConnectionListener> create(
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<ApplicationState> applicationStateProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new NoNetworkConnectionListener_MembersInjector(
        webSocketManagerProvider, applicationStateProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(NoNetworkConnectionListener instance) {
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectApplicationState(instance, applicationStateProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Sets only this one field, so it can fill a single dependency without touching the other
   * providers.
   */
  public static void injectWebSocketManager(
      Object instance, WebSocketInterface webSocketManager) {
    ((NoNetworkConnectionListener) instance).webSocketManager = webSocketManager;
  }

  public static void injectApplicationState(
      Object instance, ApplicationState applicationState) {
    ((NoNetworkConnectionListener) instance).applicationState = applicationState;
  }

  public static void injectAuthenticationRepository(
      Object instance, AuthenticationRepository authenticationRepository) {
    ((NoNetworkConnectionListener) instance).authenticationRepository =
        authenticationRepository;
  }
}
