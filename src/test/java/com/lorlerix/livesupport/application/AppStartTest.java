/*
 * Checks where the app's start leads and how an incoming call opens its screen, against stored
 * preferences and the local test server. A logged-out start must reach the log-in screen even with
 * odd stored data or extras. A logged-in start must walk the first-run steps in order: onboarding,
 * terms of use, then country and language. Each step is marked done in the stored preferences
 * before the app is started again.
 */
package com.lorlerix.livesupport.application;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.logIn;
import static com.lorlerix.livesupport.AppTestSupport.nextStartedIntent;
import static com.lorlerix.livesupport.AppTestSupport.server;
import static com.lorlerix.livesupport.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorlerix.livesupport.ui.activity.CallActivity;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.OnboardingActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity;
import com.lorlerix.livesupport.ui.activity.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loggedOutStartGoesToLoginEvenWithABadCaseIdOrNoStoredUser() {
        // What a login response without a user object leaves stored.
        new BlumPreferences(BlumApplication.getInstance()).storeUserData("null");
        // The case id extra cannot be read as a number, so the start must not fail on it and still
        // shows the log-in screen.
        Intent extras = new Intent().putExtra("supportCaseId", "not-a-number");
        assertEquals(LoginActivity.class, startApp(extras).getClass());
    }

    @Test
    public void loggedInStartGoesToEachPendingStepInTurn() {
        // The nano-time suffix gives each run its own user on the server.
        String username = "steps-" + System.nanoTime() + "@example.com";
        // The last two arguments are null, as for the user in the market-and-language test, so the
        // country and language step is still pending after the other two.
        server().createUser(username, PASSWORD, true, null, null);
        assertEquals(OnboardingActivity.class, logIn(username, PASSWORD).getClass());

        BlumPreferences preferences = new BlumPreferences(BlumApplication.getInstance());
        // Marking onboarding as seen in the stored preferences is enough for the next start to
        // skip it.
        preferences.setSeenOnboarding(true);
        assertEquals(TermsOfUseActivity.class, startApp(null).getClass());

        // This is the same version string the terms screen stores when the user accepts them.
        preferences.storeTermsOfUseAccepted("1.6.2");
        assertEquals(SetupCountryAndLanguageActivity.class, startApp(null).getClass());
    }

    @Test
    public void incomingCallWithNoScreenOpenStartsTheCallScreenInANewTask() {
        // The session id comes in as a string and must reach the call screen as the long 7.
        new NoNetworkConnectionListener().incomingCall("7");
        // No activity is open, so the screen is started from the application context.
        Intent call = nextStartedIntent(BlumApplication.getInstance());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(7, call.getLongExtra("SESSION_ID_EXTRA", 0));
        // Android needs the new-task flag when an activity is started from a non-activity context.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
