/*
 * Dagger Factory that hands out the AuthenticationRepository made by RepositoryModule. Both get
 * and the static helper call the module's provider method on every call, with no caching here.
 */
package com.lorlerix.livesupport.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAuthenticationRepositoryFactory implements Factory<AuthenticationRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAuthenticationRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationRepository get() {
    return provideAuthenticationRepository(module);
  }

  public static RepositoryModule_ProvideAuthenticationRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideAuthenticationRepositoryFactory(module);
  }

  public static AuthenticationRepository provideAuthenticationRepository(RepositoryModule instance) {
    // A null from the module fails here with the given message instead of reaching the injected
    // code.
    return Preconditions.checkNotNull(instance.provideAuthenticationRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
