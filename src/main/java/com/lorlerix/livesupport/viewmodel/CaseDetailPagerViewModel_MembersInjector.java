/*
 * Fills the four injectable fields of a CaseDetailPagerViewModel from Provider instances kept
 * since construction. injectMembers asks each provider for one value per call and passes it to a
 * matching static setter. The setters assign the viewmodel's package-visible fields directly. The
 * order is fixed: media entries, then authentication, then support cases, then the application.
 * The static setters can also be called on their own with a value already at hand. create is a
 * static factory that does the same as the constructor.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDetailPagerViewModel_MembersInjector implements MembersInjector<CaseDetailPagerViewModel> {
  /**
   * Each provider is queried again on every injectMembers call, so whether two viewmodels share
   * one repository depends on the provider, not on this class.
   */
  private final Provider<MediaEntriesRepository> mediaEntriesRepositoryProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<BlumApplication> applicationProvider;

  public CaseDetailPagerViewModel_MembersInjector(
      Provider<MediaEntriesRepository> mediaEntriesRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    this.mediaEntriesRepositoryProvider = mediaEntriesRepositoryProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CaseDetailPagerViewModel> create(
      Provider<MediaEntriesRepository> mediaEntriesRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    // Arguments are passed through in the same order the constructor takes them.
    return new CaseDetailPagerViewModel_MembersInjector(mediaEntriesRepositoryProvider, authenticationRepositoryProvider, supportCaseRepositoryProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CaseDetailPagerViewModel instance) {
    // If a provider's get() throws, injection stops there and the fields set by later steps keep
    // their previous values.
    injectMediaEntriesRepository(instance, mediaEntriesRepositoryProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Plain assignment with no null check; passing null leaves the field null for the viewmodel to
   * deal with.
   */
  public static void injectMediaEntriesRepository(CaseDetailPagerViewModel instance,
      MediaEntriesRepository mediaEntriesRepository) {
    instance.mediaEntriesRepository = mediaEntriesRepository;
  }

  public static void injectAuthenticationRepository(CaseDetailPagerViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectSupportCaseRepository(CaseDetailPagerViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectApplication(CaseDetailPagerViewModel instance,
      BlumApplication application) {
    instance.application = application;
  }
}
