/*
 * Supplies SupportCaseRepository by calling the module's provide method. It keeps no instance of
 * its own, so each get() call runs the module method again.
 */
package com.lorlerix.livesupport.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSupportCaseRepositoryFactory implements Factory<SupportCaseRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideSupportCaseRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SupportCaseRepository get() {
    return provideSupportCaseRepository(module);
  }

  public static RepositoryModule_ProvideSupportCaseRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideSupportCaseRepositoryFactory(module);
  }

  public static SupportCaseRepository provideSupportCaseRepository(RepositoryModule instance) {
    // checkNotNull throws with the given message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideSupportCaseRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
