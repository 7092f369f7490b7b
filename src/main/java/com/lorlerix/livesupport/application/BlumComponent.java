/*
 * The component is assembled from ApplicationModule, RepositoryModule, ApiModule, WebSocketModule
 * and AwsModule. It carries @Singleton, so @Singleton provisions in those modules are kept once
 * per component. Every method here is a void inject that fills the @Inject fields of an object
 * created elsewhere; none creates or returns an object. BlumApplication builds the component in
 * onCreate, passing an ApplicationModule and an ApiModule with the server URL, and keeps it for
 * getBlumComponent().
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.network.api.ApiClientImpl;
import com.lorlerix.livesupport.network.api.ApiModule;
import com.lorlerix.livesupport.network.api.LoginTokenInterceptor;
import com.lorlerix.livesupport.network.aws.AwsManager;
import com.lorlerix.livesupport.network.aws.AwsModule;
import com.lorlerix.livesupport.network.socket.WebSocketManager;
import com.lorlerix.livesupport.network.socket.WebSocketModule;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.RepositoryModule;
import com.lorlerix.livesupport.repository.SupportCaseRepository;
import com.lorlerix.livesupport.ui.activity.CaseListPagerActivity;
import com.lorlerix.livesupport.ui.activity.ForgotPasswordActivity;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.NoNetworkConnectionActivity;
import com.lorlerix.livesupport.ui.activity.PersonalDataActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity;
import com.lorlerix.livesupport.ui.activity.SplashActivity;
import com.lorlerix.livesupport.viewmodel.ActivationViewModel;
import com.lorlerix.livesupport.viewmodel.CallViewModel;
import com.lorlerix.livesupport.viewmodel.CaseDetailPagerViewModel;
import com.lorlerix.livesupport.viewmodel.CaseListPageViewModel;
import com.lorlerix.livesupport.viewmodel.CaseListViewModel;
import com.lorlerix.livesupport.viewmodel.ChangePasswordViewModel;
import com.lorlerix.livesupport.viewmodel.ForgotPasswordViewModel;
import com.lorlerix.livesupport.viewmodel.LanguageViewModel;
import com.lorlerix.livesupport.viewmodel.LoginViewModel;
import com.lorlerix.livesupport.viewmodel.MainActivityViewModel;
import com.lorlerix.livesupport.viewmodel.MarketsViewModel;
import com.lorlerix.livesupport.viewmodel.MediaListViewModel;
import com.lorlerix.livesupport.viewmodel.MessageChatViewModel;
import com.lorlerix.livesupport.viewmodel.OnboardingViewModel;
import com.lorlerix.livesupport.viewmodel.RateNowViewModel;
import com.lorlerix.livesupport.viewmodel.RegisterViewModel;
import com.lorlerix.livesupport.viewmodel.SettingsViewModel;
import com.lorlerix.livesupport.viewmodel.TermsOfUseViewModel;
import com.lorlerix.livesupport.viewmodel.UpdatePersonalDataViewModel;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Every class the app creates itself and that needs shared dependencies calls one of these
 * inject methods on the component held by BlumApplication.
 */
@Singleton
@Component(modules = {ApplicationModule.class, RepositoryModule.class, ApiModule.class, WebSocketModule.class, AwsModule.class})
public interface BlumComponent {

    // Dagger picks the method by the argument's static type, so the order of these methods carries
    // no meaning, and a new class with @Inject fields needs its own entry here.
    void inject(ApiClientImpl apiClientImpl);

    // There is one method per view model class, because passing a subclass to a supertype's method
    // would fill only the fields the supertype declares.
    void inject(LoginViewModel loginViewModel);

    void inject(MainActivityViewModel mainActivityViewModel);

    // Repositories receive their fields from this same component, so the @Singleton values they
    // get match those given to the view models.
    void inject(AuthenticationRepository authenticationRepository);

    void inject(RegisterViewModel registerViewModel);

    void inject(ActivationViewModel activationViewModel);

    void inject(ForgotPasswordViewModel forgotPasswordViewModel);

    void inject(LoginTokenInterceptor loginTokenInterceptor);

    // Called in onCreate right after the component is stored; it sets the five fields through
    // BlumApplication_MembersInjector.
    void inject(BlumApplication blumApplication);

    void inject(MarketsViewModel marketsViewModel);

    void inject(WebSocketManager webSocketManager);

    void inject(SupportCaseRepository supportCaseRepository);

    void inject(LanguageViewModel languageViewModel);

    void inject(SettingsViewModel settingsViewModel);

    void inject(CaseListViewModel caseListViewModel);

    void inject(CaseListPageViewModel caseListPageViewModel);

    // The listener is created with new in onCreate and registered for lifecycle callbacks, so that
    // instance is not built by the graph.
    void inject(NoNetworkConnectionListener noNetworkConnectionListener);

    void inject(NoNetworkConnectionActivity noNetworkConnectionActivity);

    void inject(MessageChatViewModel messageChatViewModel);

    void inject(CallViewModel callViewModel);

    void inject(AwsManager awsManager);

    void inject(CaseDetailPagerViewModel caseDetailPagerViewModel);

    void inject(TermsOfUseViewModel termsOfUseViewModel);

    // The handler calls this from its own constructor, so every instance, including the one
    // ApplicationModule provides, is filled on creation.
    void inject(AppStartLogicHandler appStartLogicHandler);

    void inject(MediaListViewModel mediaListViewModel);

    void inject(MediaEntriesRepository mediaEntriesRepository);

    void inject(OnboardingViewModel onboardingViewModel);

    // Activities are instantiated by the Android framework, so they can receive dependencies only
    // through member injection like this.
    void inject(SplashActivity splashActivity);

    void inject(CaseListPagerActivity caseListPagerActivity);

    void inject(RateNowViewModel rateNowViewModel);

    void inject(UpdatePersonalDataViewModel updatePersonalDataViewModel);

    void inject(SetupCountryAndLanguageActivity setupCountryAndLanguageActivity);

    void inject(ChangePasswordViewModel changePasswordViewModel);

    void inject(ForgotPasswordActivity forgotPasswordActivity);

    void inject(LoginActivity loginActivity);

    void inject(PersonalDataActivity activity);
}
