/*
 * Wraps ApiModule.provideOkHttpClient as a Factory. get pulls the TOMAPI interceptor from its
 * provider and passes it to the module, which builds the client. The static helper rejects null
 * with a NullPointerException, and nothing is cached in this class.
 */
package com.lorlerix.livesupport.network.api;

import com.zallavio.tomapikit.TOMAPIInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<TOMAPIInterceptor> tomapiInterceptorProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<TOMAPIInterceptor> tomapiInterceptorProvider) {
    this.module = module;
    this.tomapiInterceptorProvider = tomapiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider runs first, so any failure building the interceptor surfaces from
    // this call before a client exists.
    return provideOkHttpClient(module, tomapiInterceptorProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module, Provider<TOMAPIInterceptor> tomapiInterceptorProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, tomapiInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApiModule instance, TOMAPIInterceptor tomapiInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(tomapiInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
