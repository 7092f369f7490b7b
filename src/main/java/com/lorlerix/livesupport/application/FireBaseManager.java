/*
 * Sends named analytics events to Firebase Analytics through the application's shared
 * FirebaseAnalytics instance, and does nothing when that instance is absent. Callers pass one of
 * the event constants. Each event carries a bundle whose item-name parameter repeats the event
 * name.
 */
package com.lorlerix.livesupport.application;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseManager {

    /**
     * Event names as sent to Firebase; they keep to lowercase letters and underscores, which
     * Firebase accepts as event names.
     */
    public static final String EVENT_MARKET_LANGUAGE_CHANGE = "market_language_change";
    public static final String EVENT_TERMS_OF_USE_APPROVAL = "terms_of_use_approval";
    public static final String EVENT_TERMS_OF_USE_DISAPPROVAL = "terms_of_use_disapproval";
    public static final String EVENT_DOCUMENTATION_UPLOADED = "documentation_upload";
    public static final String EVENT_PHOTO_UPLOADED = "photo_upload";
    public static final String EVENT_VIDEO_UPLOADED = "video_upload";
    public static final String EVENT_SUPPORT_CASE_CREATION = "supportcase_creation";
    public static final String EVENT_SUPPORT_CASE_ASSIGNMENT = "supportcase_assignment";
    public static final String EVENT_CALL_CONNECTING = "call_connecting";
    public static final String EVENT_CALL_INCOMING = "call_incoming";
    public static final String EVENT_CALL_ONGOING = "call_ongoing";
    public static final String EVENT_CALL_ENDED = "call_ended";
    public static final String EVENT_CALL_CANCELLED = "call_cancelled";
    public static final String EVENT_CALL_FAILED = "call_failed";
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_PASSWORD_CHANGE = "password_change";
    public static final String EVENT_PERSONAL_DATA_CHANGE = "personal_data_change";
    public static final String EVENT_WSS_CONNECTION_LOST = "wss_connection_lost";
    public static final String EVENT_SUPPORT_CASE_RESIGNMENT = "supportcase_resignment";
    public static final String EVENT_SUPPORT_CASE_REASSIGNMENT = "supportcase_reassignment";
    public static final String EVENT_SUPPORT_CASE_CLOSING = "supportcase_closing";
    public static final String EVENT_SUPPORT_CASE_RATING = "supportcase_rating";


    /**
     * Names for user properties rather than events; logEvent does not set them.
     */
    public static final String USER_PROPERTY_MARKET = "market";
    public static final String USER_PROPERTY_LANGUAGE = "language";


    public static void logEvent(String eventTag) {
        // Without this check the logEvent call below would throw NullPointerException whenever the
        // application holds no analytics instance.
        if (BlumApplication.getInstance().getFirebaseAnalytics() == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // For example, logEvent(EVENT_LOGOUT) logs the event "logout" with item_name "logout".
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventTag);
        BlumApplication.getInstance().getFirebaseAnalytics().logEvent(eventTag, bundle);
    }
}
