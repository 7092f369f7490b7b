/*
 * Wires the app's shared objects together and hands them to the classes that ask for them. The
 * Builder collects five modules, two required and three defaulted, and its build call runs the
 * private constructor, which fills every provider field once in initialize. Each provider is
 * wrapped by Dagger's DoubleCheck, so the first get creates the object through its module factory
 * and later gets return that same object for the life of this component. Each public inject method
 * passes its target to a private helper, which writes provided objects into the target's fields
 * through per-class injector helpers; three inject overloads write nothing.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.api.ApiClientImpl;
import com.lorlerix.livesupport.network.api.ApiClientImpl_MembersInjector;
import com.lorlerix.livesupport.network.api.ApiModule;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideApiClientFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideApiFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideGsonFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideOkHttpClientFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideRetrofitFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideTomApiKitInterceptorFactory;
import com.lorlerix.livesupport.network.api.ApiModule_ProvideTomApiStorageFactory;
import com.lorlerix.livesupport.network.api.LoginTokenInterceptor;
import com.lorlerix.livesupport.network.api.LoginTokenInterceptor_MembersInjector;
import com.lorlerix.livesupport.network.aws.AwsInterface;
import com.lorlerix.livesupport.network.aws.AwsManager;
import com.lorlerix.livesupport.network.aws.AwsManager_MembersInjector;
import com.lorlerix.livesupport.network.aws.AwsModule;
import com.lorlerix.livesupport.network.aws.AwsModule_ProvideAwsManagerFactory;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.network.socket.WebSocketManager;
import com.lorlerix.livesupport.network.socket.WebSocketManager_MembersInjector;
import com.lorlerix.livesupport.network.socket.WebSocketModule;
import com.lorlerix.livesupport.network.socket.WebSocketModule_ProvideWebSocketManagerFactory;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.AuthenticationRepository_MembersInjector;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository_MembersInjector;
import com.lorlerix.livesupport.repository.RepositoryModule;
import com.lorlerix.livesupport.repository.RepositoryModule_ProvideAuthenticationRepositoryFactory;
import com.lorlerix.livesupport.repository.RepositoryModule_ProvideMediaEntriesRepositoryFactory;
import com.lorlerix.livesupport.repository.RepositoryModule_ProvideSupportCaseRepositoryFactory;
import com.lorlerix.livesupport.repository.SupportCaseRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository_MembersInjector;
import com.lorlerix.livesupport.ui.activity.CaseListPagerActivity;
import com.lorlerix.livesupport.ui.activity.CaseListPagerActivity_MembersInjector;
import com.lorlerix.livesupport.ui.activity.ForgotPasswordActivity;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.NoNetworkConnectionActivity;
import com.lorlerix.livesupport.ui.activity.NoNetworkConnectionActivity_MembersInjector;
import com.lorlerix.livesupport.ui.activity.PersonalDataActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity_MembersInjector;
import com.lorlerix.livesupport.ui.activity.SplashActivity;
import com.lorlerix.livesupport.ui.activity.SplashActivity_MembersInjector;
import com.lorlerix.livesupport.viewmodel.ActivationViewModel;
import com.lorlerix.livesupport.viewmodel.ActivationViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.CallViewModel;
import com.lorlerix.livesupport.viewmodel.CallViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.CaseDetailPagerViewModel;
import com.lorlerix.livesupport.viewmodel.CaseDetailPagerViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.CaseListPageViewModel;
import com.lorlerix.livesupport.viewmodel.CaseListPageViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.CaseListViewModel;
import com.lorlerix.livesupport.viewmodel.CaseListViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.ChangePasswordViewModel;
import com.lorlerix.livesupport.viewmodel.ChangePasswordViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.ForgotPasswordViewModel;
import com.lorlerix.livesupport.viewmodel.ForgotPasswordViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.LanguageViewModel;
import com.lorlerix.livesupport.viewmodel.LanguageViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.LoginViewModel;
import com.lorlerix.livesupport.viewmodel.LoginViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.MainActivityViewModel;
import com.lorlerix.livesupport.viewmodel.MainActivityViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.MarketsViewModel;
import com.lorlerix.livesupport.viewmodel.MarketsViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.MediaListViewModel;
import com.lorlerix.livesupport.viewmodel.MediaListViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.MessageChatViewModel;
import com.lorlerix.livesupport.viewmodel.MessageChatViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.OnboardingViewModel;
import com.lorlerix.livesupport.viewmodel.OnboardingViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.RateNowViewModel;
import com.lorlerix.livesupport.viewmodel.RateNowViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.RegisterViewModel;
import com.lorlerix.livesupport.viewmodel.RegisterViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.SettingsViewModel;
import com.lorlerix.livesupport.viewmodel.SettingsViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.TermsOfUseViewModel;
import com.lorlerix.livesupport.viewmodel.TermsOfUseViewModel_MembersInjector;
import com.lorlerix.livesupport.viewmodel.UpdatePersonalDataViewModel;
import com.lorlerix.livesupport.viewmodel.UpdatePersonalDataViewModel_MembersInjector;
import com.google.gson.Gson;
import com.zallavio.tomapikit.TOMAPIInterceptor;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Instances exist only through builder(), since the constructor is private; every provider below
 * is shared by all inject calls made on one component.
 */
public final class DaggerBlumComponent implements BlumComponent {
  /**
   * Shared application object from ApplicationModule; it is injected directly into several view
   * models and also passed as an input to the interceptor, preferences and key store factories, so
   * all of them see the same instance.
   */
  private Provider<BlumApplication> providesApplicationProvider;

  /**
   * One Gson per component, fed to the Retrofit factory and injected into AuthenticationRepository
   * and WebSocketManager.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Built from the storage and application providers; it is an input of the OkHttp client factory
   * and is also handed straight to ApiClientImpl.
   */
  private Provider<TOMAPIInterceptor> provideTomApiKitInterceptorProvider;

  /**
   * The storage given to the interceptor factory is this same cached object, and LoginViewModel
   * and TermsOfUseViewModel receive it too, so all three work on one instance.
   */
  private Provider<TOMAPIStorage> provideTomApiStorageProvider;

  /**
   * Shared by the Retrofit factory and by WebSocketManager injection, so both get the same client
   * object.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Built from the Gson and OkHttp providers; in this class it is read only as the input of the
   * api factory.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Supplies the api object built from the Retrofit provider; ApiClientImpl is its only recipient
   * among the helpers below.
   */
  private Provider provideApiProvider;

  /**
   * The most widely shared dependency: nearly every injection helper reads it, and because of
   * DoubleCheck each of them receives the same repository within one component.
   */
  private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

  /**
   * Built from ApiModule alone, with no other provider as input; many view models and repositories
   * receive this one instance.
   */
  private Provider<ApiClient> provideApiClientProvider;

  /**
   * Depends on the application provider, so it must be set after that field.
   */
  private Provider<BlumPreferences> provideBlumPreferencesProvider;

  /**
   * Shared by LoginViewModel, BlumApplication, the case list view models and two activities, so
   * state held in it is seen by all of them.
   */
  private Provider<AppStartLogicHandler> provideAppStartLogicHandlerProvider;

  /**
   * Exposed as WebSocketInterface; the application, repositories, view models and the network
   * listener all receive the same object.
   */
  private Provider<WebSocketInterface> provideWebSocketManagerProvider;

  /**
   * Built from the application provider; only AuthenticationRepository injection reads it.
   */
  private Provider<KeyStoreManager> provideKeyStoreManagerProvider;

  /**
   * One ApplicationState shared by BlumApplication, WebSocketManager, NoNetworkConnectionListener
   * and CallViewModel.
   */
  private Provider<ApplicationState> providesApplicationStateProvider;

  /**
   * Only SupportCaseRepository injection receives this object.
   */
  private Provider<AwsInterface> provideAwsManagerProvider;

  private Provider<SupportCaseRepository> provideSupportCaseRepositoryProvider;

  /**
   * Read by CaseDetailPagerViewModel and MediaListViewModel, which therefore share one repository.
   */
  private Provider<MediaEntriesRepository> provideMediaEntriesRepositoryProvider;

  /**
   * Private so that a component is made only by Builder.build, which has already checked or
   * defaulted every module; all providers are set in initialize before any inject call can run.
   */
  private DaggerBlumComponent(ApplicationModule applicationModuleParam,
      RepositoryModule repositoryModuleParam, ApiModule apiModuleParam,
      WebSocketModule webSocketModuleParam, AwsModule awsModuleParam) {

    initialize(applicationModuleParam, repositoryModuleParam, apiModuleParam,
        webSocketModuleParam,awsModuleParam);

  }

  /**
   * Returns a fresh, empty Builder on each call; builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters because each factory receives the current value of the provider
   * fields it depends on; a field still null when passed would reach the factory as null. For
   * example, the OkHttp factory needs the interceptor provider, which needs the storage and
   * application providers, so those are assigned first.
   */
  private void initialize(final ApplicationModule applicationModuleParam,
      final RepositoryModule repositoryModuleParam, final ApiModule apiModuleParam,
      final WebSocketModule webSocketModuleParam, final AwsModule awsModuleParam) {
    // Assigned first because the interceptor, preferences and key store factories take this
    // provider as an argument.
    this.providesApplicationProvider = DoubleCheck.provider(
        ApplicationModule_ProvidesApplicationFactory.create(applicationModuleParam)
    );

    // Must exist before the Retrofit factory further down receives it.
    this.provideGsonProvider = DoubleCheck.provider(
        ApiModule_ProvideGsonFactory.create(apiModuleParam)
    );

    // The storage provider is created and saved to its field inside the argument list, so it
    // exists before the interceptor factory takes it and is also kept for the direct injections
    // into LoginViewModel and TermsOfUseViewModel.
    this.provideTomApiKitInterceptorProvider = DoubleCheck.provider(
        ApiModule_ProvideTomApiKitInterceptorFactory.create(
            apiModuleParam,
            this.provideTomApiStorageProvider = DoubleCheck.provider(
                ApiModule_ProvideTomApiStorageFactory.create(apiModuleParam)
            ),
            providesApplicationProvider
        )
    );

    // Takes the interceptor provider assigned just above; swapping these two statements would pass
    // a null provider to the OkHttp factory.
    this.provideOkHttpClientProvider = DoubleCheck.provider(
        ApiModule_ProvideOkHttpClientFactory.create(
            apiModuleParam,
            provideTomApiKitInterceptorProvider
        )
    );

    // Retrofit is created inline the same way: Retrofit takes Gson and OkHttp, then the api
    // factory takes Retrofit. Nothing is built yet; the first provideApiProvider.get() builds
    // whatever of this chain is not cached, and later gets reuse it.
    this.provideApiProvider = DoubleCheck.provider(
        ApiModule_ProvideApiFactory.create(
            apiModuleParam,
            this.provideRetrofitProvider = DoubleCheck.provider(
                ApiModule_ProvideRetrofitFactory.create(
                    apiModuleParam,
                    provideGsonProvider,
                    provideOkHttpClientProvider
                )
            )
        )
    );

    // Takes only the module, so unlike the chain above its position in this sequence does not
    // depend on other provider fields.
    this.provideAuthenticationRepositoryProvider = DoubleCheck.provider(
        RepositoryModule_ProvideAuthenticationRepositoryFactory.create(repositoryModuleParam)
    );
    this.provideApiClientProvider = DoubleCheck.provider(
        ApiModule_ProvideApiClientFactory.create(apiModuleParam)
    );

    // Needs the application provider from the first step, as does the key store factory below.
    this.provideBlumPreferencesProvider = DoubleCheck.provider(
        ApplicationModule_ProvideBlumPreferencesFactory.create(applicationModuleParam,
            providesApplicationProvider));

    // This and the factories after it take only their module, so their relative order is free.
    this.provideAppStartLogicHandlerProvider = DoubleCheck.provider(
        ApplicationModule_ProvideAppStartLogicHandlerFactory.create(applicationModuleParam));

    this.provideWebSocketManagerProvider = DoubleCheck.provider(
        WebSocketModule_ProvideWebSocketManagerFactory.create(webSocketModuleParam));

    this.provideKeyStoreManagerProvider = DoubleCheck.provider(
        ApplicationModule_ProvideKeyStoreManagerFactory.create(applicationModuleParam,
            providesApplicationProvider));

    this.providesApplicationStateProvider = DoubleCheck.provider(
        ApplicationModule_ProvidesApplicationStateFactory.create(applicationModuleParam));

    this.provideAwsManagerProvider = DoubleCheck.provider(
        AwsModule_ProvideAwsManagerFactory.create(awsModuleParam));

    this.provideSupportCaseRepositoryProvider = DoubleCheck.provider(
        RepositoryModule_ProvideSupportCaseRepositoryFactory.create(repositoryModuleParam));

    this.provideMediaEntriesRepositoryProvider = DoubleCheck.provider(
        RepositoryModule_ProvideMediaEntriesRepositoryFactory.create(repositoryModuleParam));
  }

  /**
   * Each public inject overload forwards to its private helper and discards the returned instance;
   * the helpers do the field writes.
   */
  @Override
  public void inject(ApiClientImpl apiClientImpl) {
    injectApiClientImpl(apiClientImpl);
  }

  @Override
  public void inject(LoginViewModel loginViewModel) {
    injectLoginViewModel(loginViewModel);
  }

  @Override
  public void inject(MainActivityViewModel mainActivityViewModel) {
    injectMainActivityViewModel(mainActivityViewModel);
  }

  @Override
  public void inject(AuthenticationRepository authenticationRepository) {
    injectAuthenticationRepository(authenticationRepository);
  }

  @Override
  public void inject(RegisterViewModel registerViewModel) {
    injectRegisterViewModel(registerViewModel);
  }

  @Override
  public void inject(ActivationViewModel activationViewModel) {
    injectActivationViewModel(activationViewModel);
  }

  @Override
  public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
    injectForgotPasswordViewModel(forgotPasswordViewModel);
  }

  @Override
  public void inject(LoginTokenInterceptor loginTokenInterceptor) {
    injectLoginTokenInterceptor(loginTokenInterceptor);
  }

  @Override
  public void inject(BlumApplication blumApplication) {
    injectBlumApplication(blumApplication);
  }

  @Override
  public void inject(MarketsViewModel marketsViewModel) {
    injectMarketsViewModel(marketsViewModel);
  }

  @Override
  public void inject(WebSocketManager webSocketManager) {
    injectWebSocketManager(webSocketManager);
  }

  @Override
  public void inject(SupportCaseRepository supportCaseRepository) {
    injectSupportCaseRepository(supportCaseRepository);
  }

  @Override
  public void inject(LanguageViewModel languageViewModel) {
    injectLanguageViewModel(languageViewModel);
  }

  @Override
  public void inject(SettingsViewModel settingsViewModel) {
    injectSettingsViewModel(settingsViewModel);
  }

  @Override
  public void inject(CaseListViewModel caseListViewModel) {
    injectCaseListViewModel(caseListViewModel);
  }

  @Override
  public void inject(CaseListPageViewModel caseListPageViewModel) {
    injectCaseListPageViewModel(caseListPageViewModel);
  }

  @Override
  public void inject(
      NoNetworkConnectionListener noNetworkConnectionListener) {
    injectNoNetworkConnectionListener(noNetworkConnectionListener);
  }

  @Override
  public void inject(NoNetworkConnectionActivity noNetworkConnectionActivity) {
    injectNoNetworkConnectionActivity(noNetworkConnectionActivity);
  }

  @Override
  public void inject(MessageChatViewModel messageChatViewModel) {
    injectMessageChatViewModel(messageChatViewModel);
  }

  @Override
  public void inject(
      CallViewModel callViewModel) {
    injectCallViewModel(callViewModel);
  }

  @Override
  public void inject(AwsManager awsManager) {
    injectAwsManager(awsManager);
  }

  @Override
  public void inject(CaseDetailPagerViewModel caseDetailPagerViewModel) {
    injectCaseDetailPagerViewModel(caseDetailPagerViewModel);
  }

  @Override
  public void inject(TermsOfUseViewModel termsOfUseViewModel) {
    injectTermsOfUseViewModel(termsOfUseViewModel);
  }

  @Override
  public void inject(AppStartLogicHandler appStartLogicHandler) {
    injectAppStartLogicHandler(appStartLogicHandler);
  }

  @Override
  public void inject(MediaListViewModel mediaListViewModel) {
    injectMediaListViewModel(mediaListViewModel);
  }

  @Override
  public void inject(MediaEntriesRepository mediaEntriesRepository) {
    injectMediaEntriesRepository(mediaEntriesRepository);
  }

  @Override
  public void inject(OnboardingViewModel onboardingViewModel) {
    injectOnboardingViewModel(onboardingViewModel);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(CaseListPagerActivity caseListPagerActivity) {
    injectCaseListPagerActivity(caseListPagerActivity);
  }

  @Override
  public void inject(RateNowViewModel rateNowViewModel) {
    injectRateNowViewModel(rateNowViewModel);
  }

  @Override
  public void inject(UpdatePersonalDataViewModel updatePersonalDataViewModel) {
    injectUpdatePersonalDataViewModel(updatePersonalDataViewModel);
  }

  @Override
  public void inject(
      SetupCountryAndLanguageActivity setupCountryAndLanguageActivity) {
    injectSetupCountryAndLanguageActivity(setupCountryAndLanguageActivity);
  }

  @Override
  public void inject(ChangePasswordViewModel changePasswordViewModel) {
    injectChangePasswordViewModel(changePasswordViewModel);
  }

  /**
   * Writes nothing into ForgotPasswordActivity; the activity is left as passed in.
   */
  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
  }

  /**
   * Writes nothing into LoginActivity.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
  }

  /**
   * Writes nothing into PersonalDataActivity.
   */
  @Override
  public void inject(PersonalDataActivity activity) {}

  /**
   * Sets four fields in order and returns the same instance it received. Each get may build its
   * object on first use, so the first ApiClientImpl injection can trigger construction of the
   * whole HTTP chain.
   */
  private ApiClientImpl injectApiClientImpl(ApiClientImpl instance) {
    ApiClientImpl_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    // On a first call this get runs the api factory, which pulls Retrofit, which pulls Gson and
    // the OkHttp client, which pulls the interceptor and its storage and application inputs; later
    // calls return cached objects.
    ApiClientImpl_MembersInjector.injectApi(instance, provideApiProvider.get());
    ApiClientImpl_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    ApiClientImpl_MembersInjector.injectTomapiInterceptor(instance, provideTomApiKitInterceptorProvider.get());

    return instance;
  }

  /**
   * LoginViewModel gets the storage object directly, the same instance the interceptor factory was
   * given.
   */
  private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    LoginViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    LoginViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    LoginViewModel_MembersInjector.injectBlumPreferences(instance, provideBlumPreferencesProvider.get());
    LoginViewModel_MembersInjector.injectTomapiStorage(instance, provideTomApiStorageProvider.get());
    LoginViewModel_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());

    return instance;
  }

  /**
   * Receives the shared socket, so its connection state matches what repositories and other view
   * models see.
   */
  private MainActivityViewModel injectMainActivityViewModel(MainActivityViewModel instance) {
    MainActivityViewModel_MembersInjector
        .injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    MainActivityViewModel_MembersInjector
        .injectWebSocketInterface(instance, provideWebSocketManagerProvider.get());

    return instance;
  }

  /**
   * Fills the fields of a repository instance passed in by the caller; the key store manager is
   * read only here.
   */
  private AuthenticationRepository injectAuthenticationRepository(AuthenticationRepository instance) {
    AuthenticationRepository_MembersInjector.injectPreferences(instance, provideBlumPreferencesProvider.get());
    AuthenticationRepository_MembersInjector.injectKeyStoreManager(instance, provideKeyStoreManagerProvider.get());
    AuthenticationRepository_MembersInjector.injectGson(instance, provideGsonProvider.get());

    return instance;
  }

  /**
   * Register, activation and forgot-password helpers all share one ApiClient and one preferences
   * object.
   */
  private RegisterViewModel injectRegisterViewModel(RegisterViewModel instance) {
    RegisterViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    RegisterViewModel_MembersInjector.injectBlumPreferences(instance, provideBlumPreferencesProvider.get());
    RegisterViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  private ActivationViewModel injectActivationViewModel(ActivationViewModel instance) {
    ActivationViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ActivationViewModel_MembersInjector.injectBlumPreferences(instance, provideBlumPreferencesProvider.get());

    return instance;
  }

  private ForgotPasswordViewModel injectForgotPasswordViewModel(
      ForgotPasswordViewModel instance) {
    ForgotPasswordViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ForgotPasswordViewModel_MembersInjector.injectBlumPreferences(instance, provideBlumPreferencesProvider.get());
    ForgotPasswordViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  private LoginTokenInterceptor injectLoginTokenInterceptor(LoginTokenInterceptor instance) {
    LoginTokenInterceptor_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * The application receives five shared objects, including the same AppStartLogicHandler handed
   * to activities and view models.
   */
  private BlumApplication injectBlumApplication(BlumApplication instance) {
    BlumApplication_MembersInjector.injectApplicationState(instance, providesApplicationStateProvider.get());
    BlumApplication_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    BlumApplication_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    BlumApplication_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    BlumApplication_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());

    return instance;
  }

  /**
   * The api client is written through the SimpleListNetworkViewModel injector, while the
   * repository goes through MarketsViewModel's own injector.
   */
  private MarketsViewModel injectMarketsViewModel(MarketsViewModel instance) {
    SimpleListNetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    MarketsViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Gets the same OkHttpClient and Gson that the Retrofit factory uses.
   */
  private WebSocketManager injectWebSocketManager(WebSocketManager instance) {
    WebSocketManager_MembersInjector.injectApplicationState(instance, providesApplicationStateProvider.get());
    WebSocketManager_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    WebSocketManager_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    WebSocketManager_MembersInjector.injectGson(instance, provideGsonProvider.get());

    return instance;
  }

  /**
   * The authentication repository is written last, after the api client, socket and AWS manager.
   */
  private SupportCaseRepository injectSupportCaseRepository(SupportCaseRepository instance) {
    SupportCaseRepository_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    SupportCaseRepository_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    SupportCaseRepository_MembersInjector.injectAwsManager(instance, provideAwsManagerProvider.get());

    SupportCaseRepository_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Same two-step pattern as MarketsViewModel: api client through the SimpleListNetworkViewModel
   * injector, repository through its own.
   */
  private LanguageViewModel injectLanguageViewModel(LanguageViewModel instance) {
    SimpleListNetworkViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    LanguageViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SettingsViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    SettingsViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    SettingsViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());

    return instance;
  }

  /**
   * The shared application object is written into the field the injector calls BlumApplication.
   */
  private CaseListViewModel injectCaseListViewModel(CaseListViewModel instance) {
    CaseListViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    CaseListViewModel_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());
    CaseListViewModel_MembersInjector.injectBlumApplication(instance, providesApplicationProvider.get());

    return instance;
  }

  private CaseListPageViewModel injectCaseListPageViewModel(CaseListPageViewModel instance) {
    CaseListPageViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    CaseListPageViewModel_MembersInjector.injectAppStartLogicHandler(instance, provideAppStartLogicHandlerProvider.get());

    return instance;
  }

  /**
   * Shares the socket, application state and authentication repository with BlumApplication, so
   * the listener acts on the same objects.
   */
  private NoNetworkConnectionListener injectNoNetworkConnectionListener(
      NoNetworkConnectionListener instance) {
    NoNetworkConnectionListener_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    NoNetworkConnectionListener_MembersInjector.injectApplicationState(instance, providesApplicationStateProvider.get());
    NoNetworkConnectionListener_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Only the socket is written for this activity.
   */
  private NoNetworkConnectionActivity injectNoNetworkConnectionActivity(
      NoNetworkConnectionActivity instance) {
    NoNetworkConnectionActivity_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    return instance;
  }

  private MessageChatViewModel injectMessageChatViewModel(MessageChatViewModel instance) {
    MessageChatViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    MessageChatViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    MessageChatViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());

    return instance;
  }

  /**
   * Sets six fields, the most of any helper here; all of them come from cached providers, so
   * repeated calls share the same objects.
   */
  private CallViewModel injectCallViewModel(CallViewModel instance) {
    CallViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    CallViewModel_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    CallViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    CallViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    CallViewModel_MembersInjector.injectBlumApplication(instance, providesApplicationProvider.get());
    CallViewModel_MembersInjector.injectApplicationState(instance, providesApplicationStateProvider.get());
    return instance;
  }

  /**
   * Fills a caller-supplied AwsManager; the separate provider field built from AwsModule is what
   * SupportCaseRepository receives.
   */
  private AwsManager injectAwsManager(AwsManager instance) {
    AwsManager_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    AwsManager_MembersInjector.injectApplication(instance, providesApplicationProvider.get());

    return instance;
  }

  /**
   * Gets both repositories plus authentication and the application; the media repository is the
   * same one MediaListViewModel receives.
   */
  private CaseDetailPagerViewModel injectCaseDetailPagerViewModel(
      CaseDetailPagerViewModel instance) {
    CaseDetailPagerViewModel_MembersInjector.injectMediaEntriesRepository(instance, provideMediaEntriesRepositoryProvider.get());
    CaseDetailPagerViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    CaseDetailPagerViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    CaseDetailPagerViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());

    return instance;
  }

  /**
   * Receives the storage object shared with the interceptor and LoginViewModel, along with four
   * other shared objects.
   */
  private TermsOfUseViewModel injectTermsOfUseViewModel(TermsOfUseViewModel instance) {
    TermsOfUseViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());
    TermsOfUseViewModel_MembersInjector.injectPreferences(instance, provideBlumPreferencesProvider.get());
    TermsOfUseViewModel_MembersInjector.injectTomapiStorage(instance, provideTomApiStorageProvider.get());
    TermsOfUseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    TermsOfUseViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Fills a caller-supplied handler with preferences and the authentication repository; the
   * handler from the provider field is produced by ApplicationModule.
   */
  private AppStartLogicHandler injectAppStartLogicHandler(AppStartLogicHandler instance) {
    AppStartLogicHandler_MembersInjector.injectPreferences(instance, provideBlumPreferencesProvider.get());
    AppStartLogicHandler_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  private MediaListViewModel injectMediaListViewModel(MediaListViewModel instance) {
    MediaListViewModel_MembersInjector.injectMediaRepository(instance, provideMediaEntriesRepositoryProvider.get());
    MediaListViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());
    MediaListViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Shares one ApiClient, socket and authentication repository with SupportCaseRepository.
   */
  private MediaEntriesRepository injectMediaEntriesRepository(MediaEntriesRepository instance) {
    MediaEntriesRepository_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    MediaEntriesRepository_MembersInjector.injectWebSocketManager(instance, provideWebSocketManagerProvider.get());
    MediaEntriesRepository_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Gets only the application and preferences.
   */
  private OnboardingViewModel injectOnboardingViewModel(OnboardingViewModel instance) {
    OnboardingViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    OnboardingViewModel_MembersInjector.injectPreferences(instance, provideBlumPreferencesProvider.get());

    return instance;
  }

  /**
   * Both this activity and CaseListPagerActivity receive the same handler instance.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectLogicHandler(instance, provideAppStartLogicHandlerProvider.get());

    return instance;
  }

  private CaseListPagerActivity injectCaseListPagerActivity(CaseListPagerActivity instance) {
    CaseListPagerActivity_MembersInjector.injectLogicHandler(instance, provideAppStartLogicHandlerProvider.get());

    return instance;
  }

  /**
   * Shares the support case repository with the case list, chat and call view models.
   */
  private RateNowViewModel injectRateNowViewModel(RateNowViewModel instance) {
    RateNowViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    RateNowViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    RateNowViewModel_MembersInjector.injectSupportCaseRepository(instance, provideSupportCaseRepositoryProvider.get());

    return instance;
  }

  private UpdatePersonalDataViewModel injectUpdatePersonalDataViewModel(
      UpdatePersonalDataViewModel instance) {
    UpdatePersonalDataViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    UpdatePersonalDataViewModel_MembersInjector.injectBlumPreferences(instance, provideBlumPreferencesProvider.get());
    UpdatePersonalDataViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Same api client and authentication repository as the other setup and account screens.
   */
  private SetupCountryAndLanguageActivity injectSetupCountryAndLanguageActivity(
      SetupCountryAndLanguageActivity instance) {
    SetupCountryAndLanguageActivity_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    SetupCountryAndLanguageActivity_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  private ChangePasswordViewModel injectChangePasswordViewModel(ChangePasswordViewModel instance) {
    ChangePasswordViewModel_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
    ChangePasswordViewModel_MembersInjector.injectAuthenticationRepository(instance, provideAuthenticationRepositoryProvider.get());

    return instance;
  }

  /**
   * Collects modules before build; every field starts null and a setter called twice keeps the
   * last value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private RepositoryModule repositoryModule;

    private ApiModule apiModule;

    private WebSocketModule webSocketModule;

    private AwsModule awsModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null argument cannot
     * clear a module set earlier; the other four setters behave the same.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder webSocketModule(WebSocketModule webSocketModule) {
      this.webSocketModule = Preconditions.checkNotNull(webSocketModule);
      return this;
    }

    public Builder awsModule(AwsModule awsModule) {
      this.awsModule = Preconditions.checkNotNull(awsModule);
      return this;
    }

    /**
     * ApplicationModule and ApiModule are required, the other three are defaulted. Example:
     * builder().applicationModule(a).apiModule(b).build() yields a component using a, b and new
     * RepositoryModule, WebSocketModule and AwsModule objects.
     */
    public BlumComponent build() {
      if (applicationModule == null) {
        // A missing required module fails here with IllegalStateException naming the module class.
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        // The default is stored back into the builder, so a second build from the same builder
        // reuses this module object.
        this.repositoryModule = new RepositoryModule();
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      if (webSocketModule == null) {
        this.webSocketModule = new WebSocketModule();
      }
      if (awsModule == null) {
        this.awsModule = new AwsModule();
      }

      // Each build returns a new component with its own providers, so two builds share module
      // objects but not the cached objects those providers create.
      return new DaggerBlumComponent(applicationModule, repositoryModule, apiModule, webSocketModule, awsModule);
    }
  }
}
