/*
 * Wraps ApiModule.provideTomApiKitInterceptor as a Factory. get takes storage and the application
 * object from their providers, in that order, and hands both to the module. The module reads
 * package, storage and device values to build the interceptor. The static helper throws a
 * NullPointerException with the given message if the module returns null.
 */
package com.lorlerix.livesupport.network.api;

import com.lorlerix.livesupport.application.BlumApplication;
import com.zallavio.tomapikit.TOMAPIInterceptor;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideTomApiKitInterceptorFactory implements Factory<TOMAPIInterceptor> {
  private final ApiModule module;

  private final Provider<TOMAPIStorage> storageProvider;

  private final Provider<BlumApplication> applicationProvider;

  public ApiModule_ProvideTomApiKitInterceptorFactory(ApiModule module, Provider<TOMAPIStorage> storageProvider, Provider<BlumApplication> applicationProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TOMAPIInterceptor get() {
    return provideTomApiKitInterceptor(module, storageProvider.get(), applicationProvider.get());
  }

  public static ApiModule_ProvideTomApiKitInterceptorFactory create(ApiModule module, Provider<TOMAPIStorage> storageProvider, Provider<BlumApplication> applicationProvider) {
    return new ApiModule_ProvideTomApiKitInterceptorFactory(module, storageProvider, applicationProvider);
  }

  /**
   * Callable without a factory instance when both dependencies are already at hand; it still goes
   * through the null check.
   */
  public static TOMAPIInterceptor provideTomApiKitInterceptor(ApiModule instance, TOMAPIStorage storage, BlumApplication application) {
    return Preconditions.checkNotNull(instance.provideTomApiKitInterceptor(storage, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
