/*
 * Supplies the BlumApplication the module was built with. get() returns that same object each time
 * and throws NullPointerException if the module holds null.
 */
package com.lorlerix.livesupport.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationFactory implements Factory<BlumApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BlumApplication get() {
    return providesApplication(module);
  }

  public static ApplicationModule_ProvidesApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }

  /**
   * Static form, for a caller that has the module but no factory.
   */
  public static BlumApplication providesApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
