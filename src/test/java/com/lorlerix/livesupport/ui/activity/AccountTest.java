/*
 * Drives the account screens through the real UI, from the app's start, against the local server.
 * Each test creates its own uniquely named user. Tests type into fields, click, and wait for
 * server answers, dialogs or started screens. Before a click, `drain` empties the queue of started
 * screens, so that `next` or `nextStartedIntent` returns the screen that click opens and not an
 * earlier one. The tests cover log-in errors, sign-up and password reset with mailed codes,
 * onboarding, terms, and the market and language setup. That setup also writes values to the
 * server and to analytics.
 */
package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.dialogShows;
import static com.lorlerix.livesupport.AppTestSupport.logIn;
import static com.lorlerix.livesupport.AppTestSupport.newUser;
import static com.lorlerix.livesupport.AppTestSupport.next;
import static com.lorlerix.livesupport.AppTestSupport.nextStartedIntent;
import static com.lorlerix.livesupport.AppTestSupport.revokeLoginOnServer;
import static com.lorlerix.livesupport.AppTestSupport.server;
import static com.lorlerix.livesupport.AppTestSupport.shows;
import static com.lorlerix.livesupport.AppTestSupport.skipFirstRunSteps;
import static com.lorlerix.livesupport.AppTestSupport.startApp;
import static com.lorlerix.livesupport.AppTestSupport.type;
import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.ui.fragment.LanguageSelectionFragment;
import com.lorlerix.livesupport.ui.fragment.MarketSelectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** Account screens from the app's start against the local server: one test per task. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reads and writes the same stored values that the app uses, so a test can mark first-run
     * steps as done.
     */
    private final BlumPreferences preferences = new BlumPreferences(BlumApplication.getInstance());

    @Test
    public void logInChecksTheFieldsShowsServerErrorsAndRemembersThePassword() {
        String user = newUser();
        String unconfirmed = "unconfirmed-" + System.nanoTime() + "@example.com";
        // The false third argument, with market and language set, gives a user who still has to
        // activate the account.
        server().createUser(unconfirmed, PASSWORD, false, "1", "1");
        Activity login = startApp(null);

        // An empty submit must flag both fields as required, without asking the server.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(string(R.string.REQUIRED), error(login, R.id.user_name_text_input));
        assertEquals(string(R.string.REQUIRED), error(login, R.id.password_text_input));

        submitLogIn(login, user, "wrong");
        // The server's own error message is shown on the screen.
        waitFor(() -> shows(login, "Incorrect username or password."));

        submitLogIn(login, unconfirmed, PASSWORD);
        // An unconfirmed account gets the activation dialog, and its button leads to the
        // activation screen.
        waitFor(() -> dialogShows(string(R.string.SIGNUP_ACTIVATION_MESSAGE)));
        pressDialogButton();
        assertTrue(next(login) instanceof RegistrationActivationActivity);

        submitLogIn(login, user, PASSWORD);
        assertTrue(next(login) instanceof OnboardingActivity);

        // The session is gone but the password is remembered: the log-in screen logs in by itself.
        preferences.clearToken();
        Activity relaunched = startApp(null);
        assertTrue(relaunched instanceof LoginActivity);
        assertTrue(next(relaunched) instanceof TermsOfUseActivity);
    }

    @Test
    public void signUpIsActivatedWithTheMailedCode() {
        String user = "new-" + System.nanoTime() + "@example.com";
        Activity login = startApp(null);
        // Drops screens queued by the start, so `next` waits for the sign-up form.
        drain();
        login.findViewById(R.id.sign_up).performClick();
        Activity form = next(login);
        type(form, R.id.email, user);
        type(form, R.id.password, PASSWORD);
        type(form, R.id.firstName, "Ada");
        type(form, R.id.lastname, "Lovelace");
        type(form, R.id.company, "Engines Ltd");
        type(form, R.id.occupation, "Analyst");
        form.findViewById(R.id.signup_button).performClick();
        Activity activation = next(form);
        assertTrue(activation instanceof RegistrationActivationActivity);

        String code = server().lastCode(user);
        // Types a code that cannot match the mailed one: if the mailed code is 000000, it types
        // 111111; otherwise it types 000000.
        type(activation, R.id.activation_code, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> dialogShows(string(R.string.SIGNUP_FAILED_MESSAGE)));
        pressDialogButton();
        // A wrong code keeps the activation screen open for another try.
        assertFalse(activation.isFinishing());

        activation.findViewById(R.id.resend_button).performClick();
        waitFor(() -> shows(activation, string(R.string.PASSWORD_VERIFICATION_CODE_MESSAGE)));
        // Resend gives a new code, so the latest one from the server is used.
        type(activation, R.id.activation_code, server().lastCode(user));
        waitFor(() -> dialogShows(string(R.string.SIGNUP_COMPLETED_MESSAGE)));
        pressDialogButton();
        // The log-in screen is started from the application context, and the activation screen
        // closes.
        assertEquals(LoginActivity.class.getName(), nextStartedIntent(BlumApplication.getInstance()).getComponent().getClassName());
        assertTrue(activation.isFinishing());

        assertTrue(logIn(user, PASSWORD) instanceof OnboardingActivity);
        // The profile read back from the server must carry the four fields typed in the form,
        // joined here by spaces.
        UserData data = new AuthenticationRepository().retrieveUserData();
        assertEquals("Ada Lovelace Engines Ltd Analyst",
                data.getFirstname() + " " + data.getLastname() + " " + data.getCompany() + " " + data.getOccupation());
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheMailedCode() {
        String user = newUser();
        Activity login = startApp(null);
        drain();
        login.findViewById(R.id.forgot_password_text).performClick();
        Activity forgot = next(login);
        // Submitting with no email only flags the field and does not move on.
        forgot.findViewById(R.id.submit_button).performClick();
        assertEquals(string(R.string.REQUIRED), error(forgot, R.id.email_text_input));
        type(forgot, R.id.email, user);
        forgot.findViewById(R.id.submit_button).performClick();

        Activity verify = next(forgot);
        // The verify screen also checks for an empty new password before it moves on.
        verify.findViewById(R.id.submit_button).performClick();
        assertEquals(string(R.string.REQUIRED), error(verify, R.id.password_text_input));
        type(verify, R.id.password, "NewSecret#1");
        verify.findViewById(R.id.submit_button).performClick();

        Activity activation = next(verify);
        // The new password takes effect only after the mailed code is entered.
        type(activation, R.id.activation_code, server().lastCode(user));
        waitFor(() -> dialogShows(string(R.string.PASSWORD_CHANGED_MESSAGE)));
        pressDialogButton();
        assertEquals(LoginActivity.class.getName(), nextStartedIntent(BlumApplication.getInstance()).getComponent().getClassName());

        Activity again = startApp(null);
        submitLogIn(again, user, PASSWORD);
        // After the reset, the old password is rejected and the new one logs in.
        waitFor(() -> shows(again, "Incorrect username or password."));
        submitLogIn(again, user, "NewSecret#1");
        assertTrue(next(again) instanceof OnboardingActivity);
    }

    @Test
    public void onboardingShowsItsPagesOnceAndAsksForThePermissions() {
        OnboardingActivity onboarding = (OnboardingActivity) logIn(newUser(), PASSWORD);
        ViewPager pager = onboarding.findViewById(R.id.swipeable_pager);
        View skip = onboarding.findViewById(R.id.left_button);
        // The pager holds three pages, and the skip button shows only on the first one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(string(R.string.ONBOARDING_STEP_1_TITLE), pageText(onboarding, 0, R.id.title));
        assertEquals(View.VISIBLE, skip.getVisibility());

        // Each page's own button moves to the next page; from page 1 on, skip is invisible but
        // keeps its space.
        page(onboarding, 0).getView().findViewById(R.id.button).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(string(R.string.ONBOARDING_STEP_2_TITLE), pageText(onboarding, 1, R.id.title));
        assertEquals(View.INVISIBLE, skip.getVisibility());

        pager.setCurrentItem(0);
        // Skip jumps from the first page straight to the last page, page 2.
        skip.performClick();
        assertEquals(2, pager.getCurrentItem());
        // The last page's button asks for all three permissions at once.
        page(onboarding, 2).getView().findViewById(R.id.button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(onboarding).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, request.requestedPermissions);

        // Drained first, so the next started intent is the one caused by the permission result.
        drain();
        shadowOf(BlumApplication.getInstance()).grantPermissions(permissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for each of the
        // three permissions.
        onboarding.onRequestPermissionsResult(request.requestCode, permissions, new int[3]);
        assertEquals(TermsOfUseActivity.class.getName(), nextStartedIntent(BlumApplication.getInstance()).getComponent().getClassName());
        // A later start goes straight to the terms: onboarding is not shown again.
        assertTrue(startApp(null) instanceof TermsOfUseActivity);
    }

    @Test
    public void termsOfUseNeedTheTickAndAreStored() {
        String user = newUser();
        // With onboarding already seen, the log-in lands on the terms screen.
        preferences.setSeenOnboarding(true);
        Activity terms = logIn(user, PASSWORD);
        WebView page = terms.findViewById(R.id.webview);
        // The terms are loaded into the web view as HTML data, so the check looks at the loaded
        // data, not a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Terms of Use</h1>"));
        // A mail link goes to a mail app.
        drain();
        // Robolectric follows no links, so the web view client is called directly with a mail
        // link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@example.com");
        assertEquals(Uri.parse("mailto:support@example.com"), nextStartedIntent(terms).getData());
        View nextButton = terms.findViewById(R.id.next_button);
        // Next stays disabled until the checkbox is ticked.
        assertFalse(nextButton.isEnabled());
        terms.findViewById(R.id.terms_of_use_checkbox).performClick();
        assertTrue(nextButton.isEnabled());
        drain();
        nextButton.performClick();
        // Accepting stores this version string; the case list follows.
        assertEquals("1.6.2", preferences.getTermsOfUseAcceptedVersionNumber());
        assertEquals(CaseListPagerActivity.class.getName(), nextStartedIntent(BlumApplication.getInstance()).getComponent().getClassName());

    }

    @Test
    public void marketAndLanguageComeFromTheServerAndStartSendsThem() throws IOException {
        String user = "nomarket-" + System.nanoTime() + "@example.com";
        server().createUser(user, PASSWORD, true, null, null);
        // With onboarding and terms out of the way, the log-in lands on the market and language
        // setup.
        skipFirstRunSteps();

        // The session ends on the server before Start: the page stays with the server's message.
        Activity setup = logIn(user, PASSWORD);
        pickMarketAndLanguage(setup);
        // The session is revoked after the picks, so only the final Start request meets the
        // expired token.
        revokeLoginOnServer();
        drain();
        setup.findViewById(R.id.right_button).performClick();
        waitFor(() -> shows(setup, "The token is invalid or has expired."));
        // The setup screen stays open, so the user can try again.
        assertFalse(setup.isFinishing());

        drain();
        Activity second = logIn(user, PASSWORD);
        pickMarketAndLanguage(second);
        drain();
        second.findViewById(R.id.right_button).performClick();
        assertEquals(CaseListPagerActivity.class.getName(), nextStartedIntent(BlumApplication.getInstance()).getComponent().getClassName());
        UserData data = new AuthenticationRepository().retrieveUserData();
        // The server now holds the ids of the picked market and language.
        assertEquals("2", data.getMarketid());
        assertEquals("5", data.getLanguageid());
        // The picks are the user's analytics properties.
        Map<String, String> properties = BlumApplication.getInstance().getFirebaseAnalytics().userProperties;
        assertEquals("2", properties.get(FireBaseManager.USER_PROPERTY_MARKET));
        assertEquals("5", properties.get(FireBaseManager.USER_PROPERTY_LANGUAGE));
    }

    // Steps

    /** Germany, then its third language (Türkçe); Next is enabled only by each pick. */
    private static void pickMarketAndLanguage(Activity setup) {
        View next = setup.findViewById(R.id.right_button);
        RecyclerView markets = list(setup, MarketSelectionFragment.class);
        // Waits for the four markets and at least two laid-out rows. Row 0 carries the section
        // letter, and row 1 is the first market.
        waitFor(() -> markets.getAdapter().getItemCount() == 4 && markets.getChildCount() > 1);
        assertFalse(next.isEnabled());
        TextView section = markets.getChildAt(0).findViewById(R.id.section_text_view);
        assertTrue(section.isShown() && section.getText().toString().equals("A"));
        markets.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Plays the page animation, which a device runs while drawing (Robolectric does not draw).
        ViewPager pager = setup.findViewById(R.id.non_swipeable_pager);
        // Runs at most 100 frames of 16 ms, about 1.6 s, until the pager has scrolled one full
        // page width. Each computeScroll moves the pager's scroller on.
        for (int frame = 0; frame < 100 && pager.getScrollX() < pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        RecyclerView languages = list(setup, LanguageSelectionFragment.class);
        // Waits for the three languages, up to the third row at index 2.
        waitFor(() -> languages.getAdapter().getItemCount() == 3 && languages.getChildCount() > 2);
        assertFalse(next.isEnabled());
        assertEquals("Türkçe", ((TextView) languages.getChildAt(2).findViewById(R.id.text_view)).getText().toString());
        languages.getChildAt(2).performClick();
        assertTrue(next.isEnabled());
    }

    private static void submitLogIn(Activity login, String username, String password) {
        type(login, R.id.email, username);
        type(login, R.id.password, password);
        // Drains just before the click, so `next` returns the screen this submit opens.
        drain();
        login.findViewById(R.id.login_button).performClick();
    }

    // Helpers

    private static String string(int id) {
        return BlumApplication.getInstance().getString(id);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Returns null when the field shows no error, otherwise the error text.
        return error == null ? null : error.toString();
    }

    /** Forgets the screens started so far, so the next one waited for is the one that follows. */
    private static void drain() {
        // Each call takes one started activity off the queue; the loop condition does all the work
        // until the queue is empty.
        while (shadowOf(BlumApplication.getInstance()).getNextStartedActivity() != null) {
        }
    }

    private static void pressDialogButton() {
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> true);
    }

    private static Fragment page(OnboardingActivity onboarding, int position) {
        // This is the tag that FragmentPagerAdapter gives its pages. For example, position 2 gives
        // "android:switcher:" followed by the pager id and ":2".
        return onboarding.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.swipeable_pager + ":" + position);
    }

    private static String pageText(OnboardingActivity onboarding, int position, int id) {
        return ((TextView) page(onboarding, position).getView().findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity setup, Class<? extends Fragment> type) {
        // Returns the list of the first fragment of the given type; if no such fragment exists,
        // the test fails with the type's name.
        for (Fragment fragment : ((SetupCountryAndLanguageActivity) setup).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
