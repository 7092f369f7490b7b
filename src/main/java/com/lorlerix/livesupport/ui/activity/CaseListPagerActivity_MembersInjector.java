/*
 * Injects an AppStartLogicHandler into a CaseListPagerActivity. injectMembers takes a value from
 * the provider on each call and hands it to the static injectLogicHandler, which can also be
 * called directly with a ready value.
 */
package com.lorlerix.livesupport.ui.activity;

import com.lorlerix.livesupport.application.AppStartLogicHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseListPagerActivity_MembersInjector implements MembersInjector<CaseListPagerActivity> {
  private final Provider<AppStartLogicHandler> logicHandlerProvider;

  public CaseListPagerActivity_MembersInjector(Provider<AppStartLogicHandler> logicHandlerProvider) {
    this.logicHandlerProvider = logicHandlerProvider;
  }

  public static MembersInjector<CaseListPagerActivity> create(Provider<AppStartLogicHandler> logicHandlerProvider) {
    return new CaseListPagerActivity_MembersInjector(logicHandlerProvider);
  }

  @Override
  public void injectMembers(CaseListPagerActivity instance) {
    injectLogicHandler(instance, logicHandlerProvider.get());
  }

  public static void injectLogicHandler(CaseListPagerActivity instance,
      AppStartLogicHandler logicHandler) {
    // This is a plain field assignment, so logicHandler must stay visible to this package.
    instance.logicHandler = logicHandler;
  }
}
