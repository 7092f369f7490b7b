/*
 * Dagger members injector for ActivationViewModel. It keeps one provider per injected field. On
 * each injectMembers call it asks every provider for a value and writes it straight into the
 * target's package-visible field. The static inject methods let callers set one field at a time.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationViewModel_MembersInjector implements MembersInjector<ActivationViewModel> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumPreferences> blumPreferencesProvider;

  public ActivationViewModel_MembersInjector(
      Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider) {
    this.apiClientProvider = apiClientProvider;
    this.blumPreferencesProvider = blumPreferencesProvider;
  }

  public static MembersInjector<ActivationViewModel> create(
      Provider<ApiClient> apiClientProvider,
      Provider<BlumPreferences> blumPreferencesProvider) {
    return new ActivationViewModel_MembersInjector(apiClientProvider, blumPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivationViewModel instance) {
    // Calls get() afresh on each injection; whether the same instance comes back depends on the
    // provider's binding.
    injectApiClient(instance, apiClientProvider.get());
    injectBlumPreferences(instance, blumPreferencesProvider.get());
  }

  public static void injectApiClient(ActivationViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectBlumPreferences(ActivationViewModel instance,
      BlumPreferences blumPreferences) {
    instance.blumPreferences = blumPreferences;
  }
}
