/*
 * Fills the three injectable fields of a CaseListViewModel: the support case repository, the
 * start-logic handler, and the application object the viewmodel uses for string lookup. The values
 * come from providers kept since construction. injectMembers asks each provider for one value per
 * call, in that order. It passes each value to a static setter that assigns the matching
 * package-visible field.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseListViewModel_MembersInjector implements MembersInjector<CaseListViewModel> {
  /**
   * Each provider is asked again on every injection, so instance sharing is decided by the
   * provider.
   */
  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<AppStartLogicHandler> appStartLogicHandlerProvider;

  private final Provider<BlumApplication> blumApplicationProvider;

  public CaseListViewModel_MembersInjector(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<BlumApplication> blumApplicationProvider) {
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.appStartLogicHandlerProvider = appStartLogicHandlerProvider;
    this.blumApplicationProvider = blumApplicationProvider;
  }

  public static MembersInjector<CaseListViewModel> create(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AppStartLogicHandler> appStartLogicHandlerProvider,
      Provider<BlumApplication> blumApplicationProvider) {
    // Static factory that does the same as the constructor, with the providers in the same order.
    return new CaseListViewModel_MembersInjector(supportCaseRepositoryProvider, appStartLogicHandlerProvider, blumApplicationProvider);
  }

  /**
   * If a get() call throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CaseListViewModel instance) {
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectAppStartLogicHandler(instance, appStartLogicHandlerProvider.get());
    injectBlumApplication(instance, blumApplicationProvider.get());
  }

  public static void injectSupportCaseRepository(CaseListViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectAppStartLogicHandler(CaseListViewModel instance,
      AppStartLogicHandler appStartLogicHandler) {
    instance.appStartLogicHandler = appStartLogicHandler;
  }

  /**
   * Assigned without a check; the viewmodel uses this value to resolve the error message string.
   */
  public static void injectBlumApplication(CaseListViewModel instance,
      BlumApplication blumApplication) {
    instance.blumApplication = blumApplication;
  }
}
