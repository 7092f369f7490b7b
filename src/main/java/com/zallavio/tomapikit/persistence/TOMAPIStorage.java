package com.zallavio.tomapikit.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class to manage storing and retrieving of currently selected language and currently selected country
 */
public class TOMAPIStorage {

    public static final String COUNTRY = "COUNTRY_SELECTION";
    public static final String LANGUAGE = "LANGUAGE_SELECTION";

    private Context context;

    public TOMAPIStorage(Context context) {
        this.context = context;
    }

    /**
     * Stores provided country code to shared preferences
     * @param country country code
     */
    public void setCountry(String country) {
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        getSharedPreferences(context).edit().putString(COUNTRY, country).commit();
    }

    /**
     * Returns stored country code, empty string by default
     * @return country code
     */
    public String getCountry() {
        // A country that was never stored reads as "", not null.
        return getSharedPreferences(context).getString(COUNTRY, "");
    }

    /**
     * Stores provided language code to shared preferences
     * @param language language code
     */
    public void setLanguage(String language) {
        getSharedPreferences(context).edit().putString(LANGUAGE, language).commit();
    }

    /**
     * Returns stored language, empty string by default
     * @return language code
     */
    public String getLanguage() {
        return getSharedPreferences(context).getString(LANGUAGE, "");
    }

    /**
     * Get current screen scale
     *
     * @return scale used for display such as 1, 1.5, 2, ...
     */
    public String getDisplayScale() {
        // The density float goes through String.valueOf, e.g. 1.5 gives "1.5" and 2 gives "2.0".
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }


    /**
     * Registers a listener notified when stored preferences change
     * @param listener listener to register
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference or
        // the listener may stop firing.
        getSharedPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Unregisters the listener previously registered with
     * {@link #registerOnSharedPreferenceChangeListener}.
     *
     * @see #registerOnSharedPreferenceChangeListener
     */
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Every call resolves the default preferences file for the context, so values written here are
     * shared with other users of that file.
     */
    private SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
