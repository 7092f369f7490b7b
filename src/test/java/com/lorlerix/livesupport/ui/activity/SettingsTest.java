/*
 * Tests the settings screen under Robolectric against the local test server. Each test starts from
 * a new user with the first-run steps skipped, logs in, opens settings from the case list menu and
 * drives one flow: logout, personal data edit, request or deletion, password change, market and
 * language, terms of use, or socket status. Assertions check three things: which activity the app
 * starts next, what the stored preferences hold, and the server's own state such as open sockets,
 * existing users and data requests. The step helpers chain screens through next(), so each opened
 * screen is the activity started by the previous click.
 */
package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.api;
import static com.lorlerix.livesupport.AppTestSupport.launch;
import static com.lorlerix.livesupport.AppTestSupport.logIn;
import static com.lorlerix.livesupport.AppTestSupport.newUser;
import static com.lorlerix.livesupport.AppTestSupport.next;
import static com.lorlerix.livesupport.AppTestSupport.nextStartedIntent;
import static com.lorlerix.livesupport.AppTestSupport.revokeLoginOnServer;
import static com.lorlerix.livesupport.AppTestSupport.server;
import static com.lorlerix.livesupport.AppTestSupport.shows;
import static com.lorlerix.livesupport.AppTestSupport.skipFirstRunSteps;
import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;


/** The settings screen, from a logged-in start against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Email address of the user created for this test, used as the login name and as the key for
     * server lookups.
     */
    private String user;
    /**
     * Reads what the app stored about the login. It is built after setup, on the same application
     * instance the activities write through.
     */
    private BlumPreferences preferences;

    /**
     * Runs before every test, so each test has its own server-side user and starts past the
     * first-run screens.
     */
    @Before
    public void newUserPastTheFirstRun() {
        user = newUser();
        skipFirstRunSteps();
        preferences = new BlumPreferences(BlumApplication.getInstance());
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheSocket() {
        Activity settings = settings();
        // Waiting for exactly one socket means logout is tested against a live connection. The
        // later wait for zero proves logout closes it.
        waitFor(() -> server().openSockets(user) == 1);
        settings.findViewById(R.id.logout).performClick();
        // next(settings) is the activity that settings started. A successful logout must lead to
        // the login screen with user data and username cleared.
        assertEquals(LoginActivity.class, next(settings).getClass());
        assertNull(preferences.getUserData());
        assertNull(preferences.getUsername());
        waitFor(() -> server().openSockets(user) == 0);
    }

    @Test
    public void logoutRejectedByTheServerShowsTheFailureAndKeepsTheStoredLogin() throws IOException {
        Activity settings = settings();
        // Revoking after settings is open leaves the app holding a token that the server now
        // refuses.
        revokeLoginOnServer();
        settings.findViewById(R.id.logout).performClick();
        waitFor(() -> shows(settings, R.string.logout_failure_message));
        // The revoked token ends the session; the stored login stays and signs in again.
        assertEquals(user, preferences.getUsername());
        // next is applied twice: only the activity started by settings' successor is checked, and
        // it must be the case list.
        assertEquals(CaseListPagerActivity.class, next(next(settings)).getClass());
    }

    @Test
    public void revokedTokenLogsOutAndDeletionErrorIsShown() throws IOException {
        Activity personalData = openRow(settings(), R.id.personal_data);
        revokeLoginOnServer();
        personalData.findViewById(R.id.delete_account_button).performClick();
        waitFor(() -> shows(personalData, R.string.DELETE_ACCOUNT_ERROR_MESSAGE));
        // The deletion failed, so the user still exists on the server, yet stored user data is
        // cleared and the login screen follows.
        assertTrue(server().hasUser(user));
        assertNull(preferences.getUserData());
        assertEquals(LoginActivity.class, next(personalData).getClass());
    }

    @Test
    public void editedPersonalDataIsSavedOnTheServerAndStored() throws IOException {
        Activity personalData = openRow(settings(), R.id.personal_data);
        assertEquals(user, ((TextView) personalData.findViewById(R.id.emailTextView)).getText().toString());
        // For a registered user the email is shown as read-only text, and the email and password
        // inputs are hidden.
        assertEquals(View.GONE, personalData.findViewById(R.id.email_text_input).getVisibility());
        assertEquals(View.GONE, personalData.findViewById(R.id.password_text_input).getVisibility());
        ((EditText) personalData.findViewById(R.id.firstName)).setText("Erika");
        ((EditText) personalData.findViewById(R.id.company)).setText("Acme");
        // On this screen the signup button id carries the save action.
        personalData.findViewById(R.id.signup_button).performClick();
        // The screen finishes only after the save round trip, so the server can be queried safely
        // afterwards.
        waitFor(personalData::isFinishing);
        // Logging in through the raw API returns the user object as the server stores it,
        // independent of anything the app keeps.
        JsonObject onServer = api("blumls.auth.login", "username", user, "password", PASSWORD).getAsJsonObject("user");
        assertEquals("Erika", onServer.get("firstname").getAsString());
        assertEquals("Acme", onServer.get("company").getAsString());
        // Stored user data is JSON text, so a substring check confirms the new company value
        // reached the preferences.
        assertTrue(preferences.getUserData().contains("\"company\":\"Acme\""));
    }

    @Test
    public void personalDataUpdateRejectedByTheServerShowsItsMessage() {
        // The nanoTime suffix keeps this address unique on the shared server across tests and
        // runs.
        String unknownMarket = "user-m99-" + System.nanoTime() + "@example.com";
        // Creates a user in market 99, which the server rejects on update with the message awaited
        // below.
        server().createUser(unknownMarket, PASSWORD, true, "99", "1");
        logIn(unknownMarket, PASSWORD);
        // Launched directly, because settings() would log in the field user rather than this one.
        Activity personalData = launch(PersonalDataActivity.class, new Intent(BlumApplication.getInstance(), PersonalDataActivity.class));
        personalData.findViewById(R.id.signup_button).performClick();
        waitFor(() -> shows(personalData, "Unknown market 99."));
        // After a refused update the screen stays open so the data can be corrected.
        assertFalse(personalData.isFinishing());
    }

    @Test
    public void storedDataIsRequestedAndTheAccountDeleted() {
        Activity personalData = openRow(settings(), R.id.personal_data);
        personalData.findViewById(R.id.request_data_button).performClick();
        waitFor(() -> shows(personalData, R.string.REQUEST_DATA_INFORMATION_SUCCESS_MESSAGE));
        // The server records data requests per user, so this confirms the request reached it.
        assertTrue(server().dataInformationRequested(user));
        personalData.findViewById(R.id.delete_account_button).performClick();
        // With a valid token, deletion removes the user on the server, clears stored data and
        // returns to the login screen.
        assertEquals(LoginActivity.class, next(personalData).getClass());
        assertFalse(server().hasUser(user));
        assertNull(preferences.getUserData());
    }

    @Test
    public void changedPasswordNeedsANewLogin() throws IOException {
        Activity changePassword = openRow(settings(), R.id.change_password);
        // The helper writes into the EditText inside each TextInputLayout.
        password(changePassword, R.id.old_password_text_input, PASSWORD);
        password(changePassword, R.id.new_password_text_input, "Changed#456");
        changePassword.findViewById(R.id.change_password_button).performClick();
        assertEquals(LoginActivity.class, next(changePassword).getClass());
        // The test analytics object keeps events as pairs of a name and a bundle. A
        // password_change event whose item name parameter is also password_change must be present.
        assertTrue(BlumApplication.getInstance().getFirebaseAnalytics().events.stream().anyMatch(event ->
                event.first.equals("password_change") && event.second.getString(FirebaseAnalytics.Param.ITEM_NAME).equals("password_change")));
        // A successful change clears the stored username, unlike the failed change tested below.
        assertNull(preferences.getUsername());
        // The new password works through the app's own login flow.
        assertEquals(CaseListPagerActivity.class, logIn(user, "Changed#456").getClass());
        // The old password is now refused: the raw API answers with an exception name instead of a
        // user object.
        assertEquals("NotAuthorizedException", api("blumls.auth.login", "username", user, "password", PASSWORD).get("exception").getAsString());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        Activity changePassword = openRow(settings(), R.id.change_password);
        password(changePassword, R.id.old_password_text_input, "Wrong#000");
        password(changePassword, R.id.new_password_text_input, "Changed#456");
        changePassword.findViewById(R.id.change_password_button).performClick();
        waitFor(() -> shows(changePassword, "The old password is wrong."));
        // A refused change keeps the stored login.
        assertEquals(user, preferences.getUsername());
    }

    @Test
    public void marketAndLanguageOpenFromSettingsAndUpClosesThem() {
        Activity settings = settings();
        settings.findViewById(R.id.market_and_language).performClick();
        // Recreated, as on a rotation: the pages come back from the saved state.
        AppCompatActivity setup = Robolectric.buildActivity(SetupCountryAndLanguageActivity.class, nextStartedIntent(settings))
                .setup().recreate().get();
        // When opened from settings, the market and language screen shows Up even after
        // recreation.
        assertTrue(upShown(setup));
        // android.R.id.home is the item id the action bar gives the Up button. Pressing it only
        // finishes this screen.
        shadowOf(setup).clickMenuItem(android.R.id.home);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void acceptedTermsAreReviewedAndRevokingLogsOut() {
        AppCompatActivity terms = (AppCompatActivity) openRow(settings(), R.id.terms_of_use);
        assertTrue(upShown(terms));
        // When terms are reviewed from settings, the first-run next button is hidden.
        assertEquals(View.GONE, terms.findViewById(R.id.next_button).getVisibility());
        CheckBox accepted = terms.findViewById(R.id.terms_of_use_checkbox);
        assertTrue(accepted.isChecked());
        // Unchecking opens a confirmation dialog. Confirming it revokes acceptance, logs out and
        // clears the stored accepted version.
        accepted.setChecked(false);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, next(terms).getClass());
        assertNull(preferences.getTermsOfUseAcceptedVersionNumber());
    }

    @Test
    public void socketStatusScreenFollowsTheSocketAndOpensSettings() {
        logIn(user, PASSWORD);
        // The main activity's label reports the socket state as text.
        MainActivity main = launch(MainActivity.class, new Intent(BlumApplication.getInstance(), MainActivity.class));
        TextView label = main.findViewById(R.id.output_label);
        // The label must first reach the connected text, so the later change is caused by the
        // logout.
        waitFor(() -> label.getText().toString().equals("Socket connected."));
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity settings = next(main);
        settings.findViewById(R.id.logout).performClick();
        // Logging out from settings closes the socket, and the main screen, still alive behind it,
        // updates its label.
        waitFor(() -> label.getText().toString().equals("Socket disconnected."));
    }

    // Steps

    /** Logs in to the case list and opens settings from its menu. */
    private Activity settings() {
        // logIn returns the case list activity, whose menu holds the settings item.
        Activity caseList = logIn(user, PASSWORD);
        // clickMenuItem fires the options-menu item as if it were tapped.
        shadowOf(caseList).clickMenuItem(R.id.settings);
        Activity settings = next(caseList);
        // Checking the class here fails early if the menu id opens a different screen.
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Clicks a row on the settings screen and returns the activity it started. This works for any
     * row that starts an activity.
     */
    private static Activity openRow(Activity settings, int row) {
        settings.findViewById(row).performClick();
        return next(settings);
    }

    private static boolean upShown(AppCompatActivity activity) {
        // DISPLAY_HOME_AS_UP is one bit among the display options, so masking tests it regardless
        // of the other flags.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /**
     * The given id names a TextInputLayout. The text goes into its inner EditText.
     */
    private static void password(Activity activity, int input, String text) {
        ((TextInputLayout) activity.findViewById(input)).getEditText().setText(text);
    }
}
