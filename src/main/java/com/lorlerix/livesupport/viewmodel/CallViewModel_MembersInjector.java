/*
 * Fills CallViewModel's injected fields for Dagger. It keeps one provider per field, and in
 * injectMembers asks each provider for an instance and writes it straight into the field. It
 * assigns directly, which needs the fields to be non-private and this class to share their
 * package. The static inject methods let one field be set on its own.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallViewModel_MembersInjector implements MembersInjector<CallViewModel> {
  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<WebSocketInterface> webSocketManagerProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<BlumApplication> blumApplicationProvider;

  private final Provider<ApplicationState> applicationStateProvider;

  /**
   * Providers are stored, not resolved, so get() runs on every injectMembers call and the
   * providers' scoping decides whether instances are shared.
   */
  public CallViewModel_MembersInjector(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<BlumApplication> blumApplicationProvider,
      Provider<ApplicationState> applicationStateProvider) {
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.blumApplicationProvider = blumApplicationProvider;
    this.applicationStateProvider = applicationStateProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<CallViewModel> create(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<WebSocketInterface> webSocketManagerProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<BlumApplication> blumApplicationProvider,
      Provider<ApplicationState> applicationStateProvider) {
    return new CallViewModel_MembersInjector(
        supportCaseRepositoryProvider,
        webSocketManagerProvider,
        authenticationRepositoryProvider,
        apiClientProvider,
        blumApplicationProvider,
        applicationStateProvider);
  }

  /**
   * Each provider is resolved at injection time, in this order. A provider that throws leaves the
   * fields after it unset, and the exception reaches the caller.
   */
  @Override
  public void injectMembers(CallViewModel instance) {
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectBlumApplication(instance, blumApplicationProvider.get());
    injectApplicationState(instance, applicationStateProvider.get());
  }

  /**
   * One static setter per field that assigns the given value with no checks, null included.
   */
  public static void injectSupportCaseRepository(
      CallViewModel instance, SupportCaseRepository supportCaseRepository) {
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectWebSocketManager(
      CallViewModel instance, WebSocketInterface webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectAuthenticationRepository(
      CallViewModel instance, AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectApiClient(CallViewModel instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectBlumApplication(
      CallViewModel instance, BlumApplication blumApplication) {
    instance.blumApplication = blumApplication;
  }

  public static void injectApplicationState(
      CallViewModel instance, ApplicationState applicationState) {
    instance.applicationState = applicationState;
  }
}
