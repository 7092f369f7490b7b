/*
 * Sets the two injectable fields of a CaseListPageViewModel, the support case repository and the
 * start-logic handler. The values come from providers kept since construction. injectMembers
 * queries each provider once per call, repository first, and hands each value to a static setter
 * that assigns the package-visible field directly.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseListPageViewModel_MembersInjector implements MembersInjector<CaseListPageViewModel> {
  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  public CaseListPageViewModel_MembersInjector(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<CaseListPageViewModel> create(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider) {
    return new CaseListPageViewModel_MembersInjector(supportCaseRepositoryProvider, appStartLogicHandlerProvider);
  }

  @Override
  public void injectMembers(CaseListPageViewModel instance) {
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
  }

  /**
   * Direct assignment with no check; it can be called without a provider when a value is already
   * available.
   */
  public static void injectSupportCaseRepository(CaseListPageViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectAppStartLogicHandler(CaseListPageViewModel instance,
      AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }
}
