/*
 * Adapts the module's provider method to Dagger's Factory. get delegates to the static
 * provideWebSocketManager, which calls the module and throws a NullPointerException with the given
 * message if it returns null. This class keeps no instance, so each get builds a new manager.
 */
package com.lorlerix.livesupport.network.socket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebSocketModule_ProvideWebSocketManagerFactory
    implements Factory<WebSocketInterface> {
  private final WebSocketModule module;

  public WebSocketModule_ProvideWebSocketManagerFactory(WebSocketModule module) {
    this.module = module;
  }

  @Override
  public WebSocketInterface get() {
    return provideWebSocketManager(module);
  }

  public static WebSocketModule_ProvideWebSocketManagerFactory create(WebSocketModule module) {
    return new WebSocketModule_ProvideWebSocketManagerFactory(module);
  }

  public static WebSocketInterface provideWebSocketManager(WebSocketModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWebSocketManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
