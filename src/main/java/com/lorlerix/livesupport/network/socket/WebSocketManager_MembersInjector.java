/*
 * Copies four dependencies into a WebSocketManager's package-visible fields. The constructor
 * stores one provider each for application state, authentication repository, OkHttp client and
 * Gson. injectMembers fetches a value from each provider and hands it to the matching static
 * setter. The static inject methods assign directly, which is why those fields in WebSocketManager
 * are not private, and each can also be called alone to set one field.
 */
package com.lorlerix.livesupport.network.socket;

import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketManager_MembersInjector implements MembersInjector<WebSocketManager> {
  private final Provider<ApplicationState> applicationStateProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public WebSocketManager_MembersInjector(
      Provider<ApplicationState> applicationStateProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.applicationStateProvider = applicationStateProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Equivalent to the constructor; returns a new injector around the given providers.
   */
  public static MembersInjector<WebSocketManager> create(
      Provider<ApplicationState> applicationStateProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new WebSocketManager_MembersInjector(
        applicationStateProvider,
        authenticationRepositoryProvider,
        okHttpClientProvider,
        gsonProvider);
  }

  @Override
  public void injectMembers(WebSocketManager instance) {
    // Every call asks each provider anew, so whether instances are shared depends on the
    // providers' scopes.
    injectApplicationState(instance, applicationStateProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApplicationState(
      WebSocketManager instance, ApplicationState applicationState) {
    instance.applicationState = applicationState;
  }

  public static void injectAuthenticationRepository(
      WebSocketManager instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectOkHttpClient(WebSocketManager instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectGson(WebSocketManager instance, Gson gson) {
    instance.gson = gson;
  }
}
