/*
 * Fills TermsOfUseViewModel's five injected fields from javax.inject providers. The constructor
 * only stores the providers; injectMembers resolves each one in turn and passes the value to a
 * static setter that assigns the package-private field. Those setters can also be called on their
 * own to set a single dependency.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsOfUseViewModel_MembersInjector implements MembersInjector<TermsOfUseViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<BlumPreferences> preferencesProvider;

  private final Provider<TOMAPIStorage> tomapiStorageProvider;

  private final Provider<BlumApplication> applicationProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * Keeping providers rather than values defers every lookup until injectMembers runs, and lets
   * each run fetch again.
   */
  public TermsOfUseViewModel_MembersInjector(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumPreferences> preferencesProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<BlumApplication> applicationProvider,
      Provider<ApiClient> apiClientProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.tomapiStorageProvider = tomapiStorageProvider;
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Static factory whose parameters match the constructor one for one and in the same order.
   */
  public static MembersInjector<TermsOfUseViewModel> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumPreferences> preferencesProvider,
      Provider<TOMAPIStorage> tomapiStorageProvider, Provider<BlumApplication> applicationProvider,
      Provider<ApiClient> apiClientProvider) {
    return new TermsOfUseViewModel_MembersInjector(authenticationRepositoryProvider, preferencesProvider, tomapiStorageProvider, applicationProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(TermsOfUseViewModel instance) {
    // The view model's constructor reads preferences right after injection returns, so all five
    // fields must be set before this method ends; the order is repository, preferences, storage,
    // application, API client.
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectTomapiStorage(instance, tomapiStorageProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectAuthenticationRepository(TermsOfUseViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  /**
   * Direct field write; a later call replaces the earlier value.
   */
  public static void injectPreferences(TermsOfUseViewModel instance, BlumPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTomapiStorage(TermsOfUseViewModel instance,
      TOMAPIStorage tomapiStorage) {
    instance.tomapiStorage = tomapiStorage;
  }

  public static void injectApplication(TermsOfUseViewModel instance, BlumApplication application) {
    instance.application = application;
  }

  /**
   * Each setter takes the value as given, so passing null leaves the field null.
   */
  public static void injectApiClient(TermsOfUseViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
