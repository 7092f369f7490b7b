package com.lorlerix.livesupport.application;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.logIn;
import static com.lorlerix.livesupport.AppTestSupport.server;
import static com.lorlerix.livesupport.AppTestSupport.startApp;
import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorlerix.livesupport.AppTestSupport;
import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.ui.activity.CaseListPagerActivity;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.OnboardingActivity;
import com.lorlerix.livesupport.ui.activity.SetupCountryAndLanguageActivity;
import com.lorlerix.livesupport.ui.activity.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loggedOutStartGoesToLoginEvenWithABadCaseId() {
        Intent extras = new Intent().putExtra("supportCaseId", "not-a-number");
        assertEquals(LoginActivity.class, startApp(extras).getClass());
    }

    @Test
    public void loggedInStartGoesToEachPendingStepInTurn() {
        String username = "steps-" + System.nanoTime() + "@example.com";
        server().createUser(username, PASSWORD, true, null, null);
        assertEquals(OnboardingActivity.class, logIn(username, PASSWORD).getClass());

        BlumPreferences preferences = new BlumPreferences(BlumApplication.getInstance());
        preferences.setSeenOnboarding(true);
        assertEquals(TermsOfUseActivity.class, startApp(null).getClass());

        preferences.storeTermsOfUseAccepted("1.6.2");
        assertEquals(SetupCountryAndLanguageActivity.class, startApp(null).getClass());
    }

    @Test
    public void startWithACaseTitleAsksToCreateThatCaseOnceLoggedIn() {
        String username = AppTestSupport.newUser();
        AppTestSupport.skipFirstRunSteps();
        startApp(new Intent().putExtra("supportCaseTitle", "My printer is offline"));
        assertEquals(CaseListPagerActivity.class, logIn(username, PASSWORD).getClass());

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("My printer is offline", ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server().cases(username).size() == 1);
        assertTrue(server().cases(username).get(0).title.contains("My printer is offline"));
    }
}
