package com.lorlerix.livesupport.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The name follows the module method provideUserStore, even though it produces an
 * AuthenticationRepository.
 */
public final class RepositoryModule_ProvideUserStoreFactory implements Factory<AuthenticationRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUserStoreFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationRepository get() {
    return provideUserStore(module);
  }

  public static RepositoryModule_ProvideUserStoreFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideUserStoreFactory(module);
  }

  public static AuthenticationRepository provideUserStore(RepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideUserStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
