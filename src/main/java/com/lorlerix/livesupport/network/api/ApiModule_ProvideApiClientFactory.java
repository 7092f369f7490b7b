/*
 * Adapts ApiModule.provideApiClient to Dagger's Factory interface. get calls the module each time,
 * so every call yields a new ApiClientImpl, and a null result is rejected with a
 * NullPointerException carrying the given message.
 */
package com.lorlerix.livesupport.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final ApiModule module;

  public ApiModule_ProvideApiClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return provideApiClient(module);
  }

  public static ApiModule_ProvideApiClientFactory create(ApiModule module) {
    return new ApiModule_ProvideApiClientFactory(module);
  }

  public static ApiClient provideApiClient(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
