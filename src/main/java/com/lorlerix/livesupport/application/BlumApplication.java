package com.lorlerix.livesupport.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.api.ApiModule;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.ui.activity.LoginActivity;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Builds the dependency graph, joins the app-wide listeners and moves to the login screen when a
 * session ends.
 */
public class BlumApplication extends Application {

    /**
     * System property naming the one server origin for the REST API and the socket; unset means
     * the production addresses.
     */
    public static final String SERVER_PROPERTY = "livesupport.server";
    private static final String DEVICE_ID = "DEVICE_ID";

    /**
     * Set at the start of onCreate and null before that, so getInstance() must not be called
     * earlier.
     */
    private static BlumApplication instance;

    @Inject
    ApplicationState applicationState;
    @Inject
    WebSocketInterface webSocketManager;
    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    ApiClient apiClient;
    @Inject
    AppStartLogicHandler appStartLogicHandler;

    private BlumComponent blumComponent;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Mirrors the login state so didLogout can tell an ended session from a failed login.
     */
    private boolean loggedIn;

    /**
     * Held here because the repository keeps its observers weakly.
     */
    private final AuthenticationRepository.Observer authenticationObserver = new AuthenticationRepository.Observer() {
        @Override
        public void didLogin() {
            loggedIn = true;
        }

        @Override
        public void didLogout() {
            // A failed login reports a logout too; only an ended session leaves the current screen.
            if (loggedIn) {
                loggedIn = false;
                Intent intent = new Intent(BlumApplication.this, LoginActivity.class);
                // The application is not an activity, so NEW_TASK is needed to start one from it;
                // CLEAR_TASK drops every screen of the old session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

    public static BlumApplication getInstance() {
        return instance;
    }

    /**
     * The system property overrides defaultUrl; with the property unset, defaultUrl is returned
     * unchanged.
     */
    public static String getServerUrl(String defaultUrl) {
        return System.getProperty(SERVER_PROPERTY, defaultUrl);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is built, because objects created during inject call
        // getInstance().
        instance = this;
        // Plants the debug tree only if none is planted yet, so log lines are not written twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // Stored before inject: the objects created by it read the component back through
        // getInstance().
        blumComponent = DaggerBlumComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule(getServerUrl("https://api.livesupport.example/")))
                .build();
        blumComponent.inject(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(new NoNetworkConnectionListener());
        // Registered after inject, because the state object comes from the component.
        registerActivityLifecycleCallbacks(applicationState);
        // The same stored id is passed on every start, so the socket sees one device per install.
        webSocketManager.initialize(getStoredDeviceId());
        // Read before adding the observer, so the flag already holds the current state when the
        // first callback arrives.
        loggedIn = authenticationRepository.isLoggedIn();
        authenticationRepository.addObserver(authenticationObserver);
    }

    public BlumComponent getBlumComponent() {
        return blumComponent;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public void setFIRUserPropertyMarket(String marketId) {
        // Calls made before onCreate has set analytics are dropped.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(FireBaseManager.USER_PROPERTY_MARKET, marketId);
        }
    }

    public void setFIRUserPropertyLanguage(String languageId) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(FireBaseManager.USER_PROPERTY_LANGUAGE, languageId);
        }
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public String getStoredDeviceId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
