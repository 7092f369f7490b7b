/*
 * Supplies ApplicationState. get() calls the module, which constructs a new ApplicationState on
 * every call, and throws NullPointerException if none comes back. The factory itself holds no
 * instance, so repeated get() calls return different objects.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.application.state.ApplicationState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationStateFactory implements Factory<ApplicationState> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationStateFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApplicationState get() {
    return providesApplicationState(module);
  }

  public static ApplicationModule_ProvidesApplicationStateFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationStateFactory(module);
  }

  /**
   * Static form, for a caller holding only the module.
   */
  public static ApplicationState providesApplicationState(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesApplicationState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
