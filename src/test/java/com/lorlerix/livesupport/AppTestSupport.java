package com.lorlerix.livesupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.stubs.LocalApp;
import com.lorlerix.livesupport.stubs.LocalServer;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the app's tests: the local server, users, the app's start and log-in, views. */
public final class AppTestSupport {

    /**
     * Every user made here shares this password.
     */
    public static final String PASSWORD = "Secret#123";
    /**
     * Counts users across all tests in one run.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    private AppTestSupport() {
    }

    public static LocalServer server() {
        return LocalApp.server();
    }

    /** A confirmed user of market 1, language 1 on the server. */
    public static String newUser() {
        // The counter keeps names apart within a run, and the nano time keeps them apart across
        // runs against the same server.
        String username = "user" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@example.com";
        server().createUser(username, PASSWORD, true, "1", "1");
        return username;
    }

    /** Runs the main looper until the condition holds, letting the server and background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, checking about every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs posted main-thread work before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as the system would start it for this intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given activity (or the app) started next, waiting for it. */
    public static Intent nextStartedIntent(ContextWrapper from) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is returned
        // only once.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The activity that the given one (or the app) started next (waiting for it), launched in turn. */
    public static Activity next(ContextWrapper from) {
        Intent started = nextStartedIntent(from);
        try {
            // The started intent is passed on, so its extras reach the new activity.
            return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: the launcher's SplashActivity and the screen it routes to. */
    public static Activity startApp(Intent extras) {
        Intent intent = new Intent(BlumApplication.getInstance(), SplashActivity.class);
        if (extras != null) intent.putExtras(extras);
        // The splash only routes, so the caller gets the screen it chose.
        return next(launch(SplashActivity.class, intent));
    }

    /** Logs in on the log-in screen and returns the screen the app goes to. */
    public static Activity logIn(String username, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent(BlumApplication.getInstance(), LoginActivity.class));
        type(login, R.id.email, username);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        // The login runs in the background; next waits until the login screen starts another one.
        return next(login);
    }

    /** Marks the steps after the first log-in as done, so the app goes straight to the case list. */
    public static void skipFirstRunSteps() {
        BlumPreferences preferences = new BlumPreferences(BlumApplication.getInstance());
        preferences.setSeenOnboarding(true);
        preferences.storeTermsOfUseAccepted("1.6.2");
    }

    /** Ends the app's login on the server, as a logout from elsewhere would. */
    public static void revokeLoginOnServer() throws IOException {
        String token = new AuthenticationRepository().getTokenForKey(AuthenticationRepository.LOGIN_TOKEN_TYPE);
        // Fails the test unless the server confirms the logout.
        assertTrue(api("blumls.auth.logout", "token", token).get("success").getAsBoolean());
    }

    /** One call of the server's API, as any client would make it. */
    public static JsonObject api(String method, String... parameters) throws IOException {
        HttpUrl.Builder url = HttpUrl.parse(server().url()).newBuilder().addQueryParameter("method", method);
        // Parameters come as name-value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < parameters.length; i += 2) {
            url.addQueryParameter(parameters[i], parameters[i + 1]);
        }
        // All parameters travel in the query; the POST body stays empty.
        Request request = new Request.Builder().url(url.build()).post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    // Views

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static boolean shows(Activity activity, int text) {
        return shows(activity, activity.getString(text));
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a shown text view below the given view holds the text. */
    public static boolean shows(View view, String text) {
        // isShown also needs every ancestor visible and the view attached, so text on hidden pages
        // does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is checked, and only while it is showing.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }
}
