/*
 * Supplies AppStartLogicHandler. get() forwards to the static method, which calls the module and
 * throws NullPointerException with the given message if it returns null.
 */
package com.lorlerix.livesupport.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppStartLogicHandlerFactory implements Factory<AppStartLogicHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppStartLogicHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppStartLogicHandler get() {
    // Keeps no instance: each call reaches the module, which constructs a new handler.
    return provideAppStartLogicHandler(module);
  }

  public static ApplicationModule_ProvideAppStartLogicHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppStartLogicHandlerFactory(module);
  }

  public static AppStartLogicHandler provideAppStartLogicHandler(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAppStartLogicHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
