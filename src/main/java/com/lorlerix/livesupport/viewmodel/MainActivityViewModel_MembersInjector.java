/*
 * Dagger members injector that sets MainActivityViewModel's authentication repository and
 * websocket interface fields from their providers.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityViewModel_MembersInjector implements MembersInjector<MainActivityViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<WebSocketInterface> webSocketInterfaceProvider;

  public MainActivityViewModel_MembersInjector(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<WebSocketInterface> webSocketInterfaceProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.webSocketInterfaceProvider = webSocketInterfaceProvider;
  }

  public static MembersInjector<MainActivityViewModel> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<WebSocketInterface> webSocketInterfaceProvider) {
    return new MainActivityViewModel_MembersInjector(authenticationRepositoryProvider, webSocketInterfaceProvider);
  }

  /**
   * Sets the repository first and then the socket interface, asking each provider for one value
   * per call.
   */
  @Override
  public void injectMembers(MainActivityViewModel instance) {
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectWebSocketInterface(instance, webSocketInterfaceProvider.get());
  }

  /**
   * Static setters that write the package-visible fields directly. Each can be called on its own
   * to set only that field.
   */
  public static void injectAuthenticationRepository(MainActivityViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectWebSocketInterface(MainActivityViewModel instance,
      WebSocketInterface webSocketInterface) {
    instance.webSocketInterface = webSocketInterface;
  }
}
