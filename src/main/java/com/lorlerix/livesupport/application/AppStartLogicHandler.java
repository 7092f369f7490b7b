package com.lorlerix.livesupport.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.ui.activity.CaseListPagerActivity;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.OnboardingActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity;
import com.lorlerix.livesupport.ui.activity.TermsOfUseActivity;

import javax.inject.Inject;

/**
 * Decides which screen comes next at start and after each start step, and holds the case id and
 * the new case title passed in from outside until the case list consumes them.
 */
public class AppStartLogicHandler {

    /**
     * Compared by exact string equality with the stored accepted version. Changing it sends every
     * user back to the terms screen, and so does a value that was never stored (null).
     */
    private static final String TERMS_OF_USE_VERSION = "1.6.2";

    @Inject
    BlumPreferences preferences;

    @Inject
    AuthenticationRepository authenticationRepository;

    /**
     * Held only in memory on the app-wide singleton, so both values are lost when the process
     * dies; null means nothing is pending.
     */
    private Long supportCaseIdToOpenSupportcase;
    private String newSupportCaseTitle;

    /**
     * Needs BlumApplication.onCreate to have set the instance and stored the component first;
     * constructing earlier fails on a null reference.
     */
    public AppStartLogicHandler() {
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    public Intent nextIntent(Context context) {
        return new Intent(context, nextActivityClass());
    }

    /**
     * Login first, then onboarding, terms of use and market/language setup, each until done;
     * the case list once all of them are.
     */
    public Class<? extends Activity> nextActivityClass() {
        if (!authenticationRepository.isLoggedIn()) {
            return LoginActivity.class;
        }
        if (!preferences.hasSeenOnboarding()) {
            return OnboardingActivity.class;
        }
        if (!TERMS_OF_USE_VERSION.equals(preferences.getTermsOfUseAcceptedVersionNumber())) {
            return TermsOfUseActivity.class;
        }
        UserData userData = authenticationRepository.retrieveUserData();
        if (userData.getMarketid() == null || userData.getLanguageid() == null) {
            return SetupCountryAndLanguageActivity.class;
        }
        return CaseListPagerActivity.class;
    }

    public Long getSupportCaseIdToOpenSupportcase() {
        return supportCaseIdToOpenSupportcase;
    }

    public void setSupportCaseIdToOpenSupportcase(Long supportCaseIdToOpenSupportcase) {
        this.supportCaseIdToOpenSupportcase = supportCaseIdToOpenSupportcase;
    }

    public String getNewSupportCaseTitle() {
        return newSupportCaseTitle;
    }

    public void setNewSupportCaseTitle(String newSupportCaseTitle) {
        this.newSupportCaseTitle = newSupportCaseTitle;
    }
}
