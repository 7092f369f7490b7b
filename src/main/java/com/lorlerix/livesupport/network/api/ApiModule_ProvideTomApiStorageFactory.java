/*
 * Wraps ApiModule.provideTomApiStorage as a Factory. get needs no other providers because the
 * module takes the application from its static instance, and a null result is turned into a
 * NullPointerException.
 */
package com.lorlerix.livesupport.network.api;

import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideTomApiStorageFactory implements Factory<TOMAPIStorage> {
  private final ApiModule module;

  public ApiModule_ProvideTomApiStorageFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public TOMAPIStorage get() {
    return provideTomApiStorage(module);
  }

  public static ApiModule_ProvideTomApiStorageFactory create(ApiModule module) {
    return new ApiModule_ProvideTomApiStorageFactory(module);
  }

  public static TOMAPIStorage provideTomApiStorage(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideTomApiStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
