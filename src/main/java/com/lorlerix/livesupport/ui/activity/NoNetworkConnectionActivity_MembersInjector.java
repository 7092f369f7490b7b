/*
 * Dagger members injector for NoNetworkConnectionActivity: injectMembers asks the provider for a
 * WebSocketInterface and assigns it straight to the activity's package-private webSocketManager
 * field, which this class can reach only because it lives in the same package.
 */
package com.lorlerix.livesupport.ui.activity;

import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoNetworkConnectionActivity_MembersInjector implements MembersInjector<NoNetworkConnectionActivity> {
  private final javax.inject.Provider<WebSocketInterface> webSocketManagerProvider;

  public NoNetworkConnectionActivity_MembersInjector(
      Provider<WebSocketInterface> webSocketManagerProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  public static MembersInjector<NoNetworkConnectionActivity> create(
      Provider<WebSocketInterface> webSocketManagerProvider) {
    return new NoNetworkConnectionActivity_MembersInjector(webSocketManagerProvider);
  }

  @Override
  public void injectMembers(NoNetworkConnectionActivity instance) {
    // The provider is asked on each injection; whether every activity gets a shared instance
    // depends on how the binding is scoped.
    injectWebSocketManager(instance, webSocketManagerProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector instance.
   */
  public static void injectWebSocketManager(
      NoNetworkConnectionActivity instance, WebSocketInterface webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }
}
