/*
 * Adapts ApiModule.provideApi to a Factory. Each get first resolves a Retrofit instance from its
 * provider and then lets the module create the service from it. A null result becomes a
 * NullPointerException, and no instance is kept in this class.
 */
package com.lorlerix.livesupport.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * ApiDefinition is package-private, so the component keeps this factory's value in a raw Provider
 * and ApiClientImpl_MembersInjector.injectApi casts it back.
 */
public final class ApiModule_ProvideApiFactory implements Factory<ApiDefinition> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiDefinition get() {
    // Retrofit is requested on every get, before the module runs.
    return provideApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiFactory(module, retrofitProvider);
  }

  public static ApiDefinition provideApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
