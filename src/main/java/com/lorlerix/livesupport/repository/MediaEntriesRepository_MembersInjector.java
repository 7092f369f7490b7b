/*
 * Fills the apiClient, webSocketManager and authenticationRepository fields of a
 * MediaEntriesRepository from three providers. injectMembers asks each provider for its value at
 * the moment of the call and assigns the fields in a fixed order: API client, socket, then
 * authentication repository. The static inject methods set a single field directly and can be used
 * without an injector instance. create is a plain factory that wraps the constructor.
 */
package com.lorlerix.livesupport.repository;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaEntriesRepository_MembersInjector implements MembersInjector<MediaEntriesRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<WebSocketInterface> webSocketManagerProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public MediaEntriesRepository_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<MediaEntriesRepository> create(Provider<ApiClient> apiClientProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new MediaEntriesRepository_MembersInjector(apiClientProvider, webSocketManagerProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(MediaEntriesRepository instance) {
    // Each provider's get() runs on every injection, so whether instances are shared depends on
    // how the providers were bound.
    injectApiClient(instance, apiClientProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  public static void injectApiClient(MediaEntriesRepository instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectWebSocketManager(MediaEntriesRepository instance,
      WebSocketInterface webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectAuthenticationRepository(MediaEntriesRepository instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
