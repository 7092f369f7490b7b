/*
 * Dagger MembersInjector that fills the four injected fields of an existing SupportCaseRepository:
 * the API client, the web socket manager, the AWS manager and the authentication repository.
 * injectMembers takes one instance from each provider and writes it into its field through the
 * static inject methods, which can also be called on their own. The fields are set by plain
 * assignment, so they must be visible to this package.
 */
package com.lorlerix.livesupport.repository;

import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.aws.AwsInterface;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportCaseRepository_MembersInjector implements MembersInjector<SupportCaseRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<WebSocketInterface> webSocketManagerProvider;

  private final Provider<AwsInterface> awsManagerProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public SupportCaseRepository_MembersInjector(
      Provider<ApiClient> apiClientProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AwsInterface> awsManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.awsManagerProvider = awsManagerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<SupportCaseRepository> create(
      Provider<ApiClient> apiClientProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AwsInterface> awsManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new SupportCaseRepository_MembersInjector(apiClientProvider, webSocketManagerProvider, awsManagerProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(SupportCaseRepository instance) {
    // Each provider is asked once per injection, in this fixed order. Whether it hands back a
    // shared or a new instance depends on its binding.
    injectApiClient(instance, apiClientProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectAwsManager(instance, awsManagerProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  /**
   * Overwrites any value already in the field, so a second call replaces the earlier client.
   */
  public static void injectApiClient(SupportCaseRepository instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectWebSocketManager(SupportCaseRepository instance, WebSocketInterface webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectAwsManager(SupportCaseRepository instance, AwsInterface awsManager) {
    instance.awsManager = awsManager;
  }

  public static void injectAuthenticationRepository(SupportCaseRepository instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
