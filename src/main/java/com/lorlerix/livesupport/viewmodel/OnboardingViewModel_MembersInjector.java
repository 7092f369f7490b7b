/*
 * Fills the application and preferences fields of an OnboardingViewModel from Dagger providers.
 * The providers are stored by the constructor or create. injectMembers gets a value from each and
 * assigns it through a static setter.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingViewModel_MembersInjector implements MembersInjector<OnboardingViewModel> {
  private final Provider<BlumApplication> applicationProvider;

  private final Provider<BlumPreferences> preferencesProvider;

  public OnboardingViewModel_MembersInjector(Provider<BlumApplication> applicationProvider,
      Provider<BlumPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<OnboardingViewModel> create(
      Provider<BlumApplication> applicationProvider,
      Provider<BlumPreferences> preferencesProvider) {
    return new OnboardingViewModel_MembersInjector(applicationProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(OnboardingViewModel instance) {
    // Preferences must be set before the view model's constructor marks onboarding as seen, or
    // that call throws NullPointerException.
    injectApplication(instance, applicationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectApplication(OnboardingViewModel instance, BlumApplication application) {
    // Writes the field directly, so it must stay package-visible in OnboardingViewModel.
    instance.application = application;
  }

  public static void injectPreferences(OnboardingViewModel instance, BlumPreferences preferences) {
    instance.preferences = preferences;
  }
}
