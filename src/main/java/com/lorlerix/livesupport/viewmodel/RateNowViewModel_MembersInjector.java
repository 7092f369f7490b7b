/*
 * Fills the API client, application and support-case repository fields of a RateNowViewModel from
 * Dagger providers. The constructor or create stores the providers. injectMembers calls get on
 * each and passes the result to a static setter that assigns the field directly.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, so one instance can inject any number of rating view models.
 */
public final class RateNowViewModel_MembersInjector implements MembersInjector<RateNowViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumApplication> applicationProvider;

  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  public RateNowViewModel_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<BlumApplication> applicationProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.applicationProvider = applicationProvider;
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
  }

  public static MembersInjector<RateNowViewModel> create(Provider<ApiClient> apiClientProvider,
      Provider<BlumApplication> applicationProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider) {
    return new RateNowViewModel_MembersInjector(apiClientProvider, applicationProvider, supportCaseRepositoryProvider);
  }

  @Override
  public void injectMembers(RateNowViewModel instance) {
    // Assigned in this order; if a provider throws, fields already set stay set and the rest
    // remain null.
    injectApiClient(instance, apiClientProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
  }

  public static void injectApiClient(RateNowViewModel instance, ApiClient apiClient) {
    // Direct assignment requires the field in RateNowViewModel to stay package-visible.
    instance.apiClient = apiClient;
  }

  public static void injectApplication(RateNowViewModel instance, BlumApplication application) {
    instance.application = application;
  }

  public static void injectSupportCaseRepository(RateNowViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    // rateSupportCase needs this field on success to reload the rated case.
    instance.supportCaseRepository = supportCaseRepository;
  }
}
