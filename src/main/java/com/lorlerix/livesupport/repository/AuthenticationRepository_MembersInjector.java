/*
 * Dagger members injector that writes the three package-visible injected fields of
 * AuthenticationRepository. injectMembers takes one value from each Provider and assigns
 * preferences, key store manager and Gson in that order. The static inject methods let a component
 * set single fields directly, and create is a factory that does the same as the constructor.
 * Because the fields are package-private, this class sits in the same package so it can assign
 * them.
 */
package com.lorlerix.livesupport.repository;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.application.KeyStoreManager;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationRepository_MembersInjector implements MembersInjector<AuthenticationRepository> {
  private final Provider<BlumPreferences> preferencesProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private final Provider<Gson> gsonProvider;

  public AuthenticationRepository_MembersInjector(Provider<BlumPreferences> preferencesProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AuthenticationRepository> create(
      Provider<BlumPreferences> preferencesProvider, Provider<KeyStoreManager> keyStoreManagerProvider, Provider<Gson> gsonProvider) {
    return new AuthenticationRepository_MembersInjector(preferencesProvider, keyStoreManagerProvider, gsonProvider);
  }

  /**
   * Calls get on each provider for every injection; whether the values are new or shared depends
   * on the provider's binding.
   */
  @Override
  public void injectMembers(AuthenticationRepository instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectKeyStoreManager(instance, keyStoreManagerProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectPreferences(AuthenticationRepository instance, BlumPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectKeyStoreManager(AuthenticationRepository instance, KeyStoreManager keyStoreManager) {
    instance.keyStoreManager = keyStoreManager;
  }

  public static void injectGson(AuthenticationRepository instance, Gson gson) {
    instance.gson = gson;
  }
}
