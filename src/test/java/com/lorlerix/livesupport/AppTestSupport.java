package com.lorlerix.livesupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.stubs.LocalApp;
import com.lorlerix.livesupport.stubs.LocalServer;
import com.lorlerix.livesupport.ui.activity.LoginActivity;
import com.lorlerix.livesupport.ui.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: the local server, users, the app's start and log-in. */
public final class AppTestSupport {

    public static final String PASSWORD = "Secret#123";
    private static final AtomicInteger USERS = new AtomicInteger();

    private AppTestSupport() {
    }

    public static LocalServer server() {
        return LocalApp.server();
    }

    /** A confirmed user of market 1, language 1 on the server. */
    public static String newUser() {
        String username = "user" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@example.com";
        server().createUser(username, PASSWORD, true, "1", "1");
        return username;
    }

    /** Runs the main looper until the condition holds, letting the server and background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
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

    /** The activity that the given one started next (waiting for it), launched in turn. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: the launcher's SplashActivity and the screen it routes to. */
    public static Activity startApp(Intent extras) {
        Intent intent = new Intent(BlumApplication.getInstance(), SplashActivity.class);
        if (extras != null) intent.putExtras(extras);
        return next(launch(SplashActivity.class, intent));
    }

    /** Logs in on the log-in screen and returns the screen the app goes to. */
    public static Activity logIn(String username, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent(BlumApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.email)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return next(login);
    }

    /** Marks the steps after the first log-in as done, so the app goes straight to the case list. */
    public static void skipFirstRunSteps() {
        BlumPreferences preferences = new BlumPreferences(BlumApplication.getInstance());
        preferences.setSeenOnboarding(true);
        preferences.storeTermsOfUseAccepted("1.6.2");
    }
}
