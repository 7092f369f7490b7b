/*
 * Supplies BlumPreferences. get() first takes the application from its provider and then hands it
 * to the module's provideBlumPreferences. The static method throws NullPointerException if the
 * module returns null. The constructor and create only store the module and provider, so nothing
 * is built before get().
 */
package com.lorlerix.livesupport.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBlumPreferencesFactory implements Factory<BlumPreferences> {
  private final ApplicationModule module;

  private final Provider<BlumApplication> applicationProvider;

  public ApplicationModule_ProvideBlumPreferencesFactory(ApplicationModule module, Provider<BlumApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BlumPreferences get() {
    return provideBlumPreferences(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideBlumPreferencesFactory create(ApplicationModule module, Provider<BlumApplication> applicationProvider) {
    return new ApplicationModule_ProvideBlumPreferencesFactory(module, applicationProvider);
  }

  /**
   * Usable directly by a caller that already holds the application, skipping the provider.
   */
  public static BlumPreferences provideBlumPreferences(ApplicationModule instance, BlumApplication application) {
    return Preconditions.checkNotNull(instance.provideBlumPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
