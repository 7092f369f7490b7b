/*
 * Supplies KeyStoreManager. get() first takes the application from its provider and then hands it
 * to the module's provideKeyStoreManager. The static method throws NullPointerException if the
 * module returns null. The constructor and create only store the module and provider, so nothing
 * is built before get().
 */
package com.lorlerix.livesupport.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideKeyStoreManagerFactory implements Factory<KeyStoreManager> {
  private final ApplicationModule module;

  private final Provider<BlumApplication> applicationProvider;

  public ApplicationModule_ProvideKeyStoreManagerFactory(ApplicationModule module, Provider<BlumApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyStoreManager get() {
    return provideKeyStoreManager(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideKeyStoreManagerFactory create(ApplicationModule module, Provider<BlumApplication> applicationProvider) {
    return new ApplicationModule_ProvideKeyStoreManagerFactory(module, applicationProvider);
  }

  /**
   * Usable directly by a caller that already holds the application, skipping the provider.
   */
  public static KeyStoreManager provideKeyStoreManager(ApplicationModule instance, BlumApplication application) {
    return Preconditions.checkNotNull(instance.provideKeyStoreManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
