/*
 * Supplies MediaEntriesRepository by calling the module's provide method. It keeps no instance of
 * its own, so each get() call runs the module method again.
 */
package com.lorlerix.livesupport.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideMediaEntriesRepositoryFactory implements Factory<MediaEntriesRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideMediaEntriesRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MediaEntriesRepository get() {
    return provideMediaEntriesRepository(module);
  }

  public static RepositoryModule_ProvideMediaEntriesRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideMediaEntriesRepositoryFactory(module);
  }

  public static MediaEntriesRepository provideMediaEntriesRepository(RepositoryModule instance) {
    // checkNotNull throws with the given message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideMediaEntriesRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
