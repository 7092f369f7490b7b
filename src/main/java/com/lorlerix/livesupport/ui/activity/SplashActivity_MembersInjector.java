/*
 * Writes SplashActivity's AppStartLogicHandler field from its provider; injectMembers takes a
 * value from the provider each time it runs and assigns it directly to the package-visible field.
 */
package com.lorlerix.livesupport.ui.activity;

import com.lorlerix.livesupport.application.AppStartLogicHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppStartLogicHandler> logicHandlerProvider;

  public SplashActivity_MembersInjector(Provider<AppStartLogicHandler> logicHandlerProvider) {
    this.logicHandlerProvider = logicHandlerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AppStartLogicHandler> logicHandlerProvider) {
    return new SplashActivity_MembersInjector(logicHandlerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectLogicHandler(instance, logicHandlerProvider.get());
  }

  public static void injectLogicHandler(SplashActivity instance,
      AppStartLogicHandler logicHandler) {
    instance.logicHandler = logicHandler;
  }
}
