/*
 * Persists the three interstitial counters used by AdmobController as key-value pairs in the app's
 * default SharedPreferences. Each getter and setter looks up the preferences from the context it
 * is given, so the singleton holds no data of its own and every caller reads the same store.
 * Setters use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a get right after a put sees the new value.
 */
package com.welridor.xbarnavigation.adsmob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreAdmobManager {

    private static final String KEY_VALUE_NUMBER_ADMOB_CHECK = "KEY_VALUE_NUMBER_ADMOB_CHECK";
    private static final String KEY_VALUE_NUMBER_ADMOB_FIRST = "KEY_VALUE_NUMBER_ADMOB_FIRST";
    private static final String KEY_VALUE_NUMBER_ADMOB = "KEY_VALUE_NUMBER_ADMOB";
    public static SharePreAdmobManager instance;
    private SharedPreferences pref;

    /**
     * Creates the instance on first use and returns that same instance afterwards.
     */
    public static SharePreAdmobManager getInstance() {
        if (instance == null) {
            instance = new SharePreAdmobManager();
        }

        return instance;
    }

    public void putAdmobAgain(final Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_VALUE_NUMBER_ADMOB, value);
        editor.apply();

    }

    public int getAdmobAgain(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when never stored, so the first repeat cycle counts up from 0 instead of
        // the 1 it resets to after a show.
        return preferences.getInt(KEY_VALUE_NUMBER_ADMOB, 0);
    }

    public void putAdmobFirst(final Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_VALUE_NUMBER_ADMOB_FIRST, value);
        editor.apply();
    }

    public int getAdmobFirst(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1, so the first adFullScreen call counts as call one.
        return preferences.getInt(KEY_VALUE_NUMBER_ADMOB_FIRST, 1);
    }


    public void putCheckFirst(final Context context, boolean check) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_VALUE_NUMBER_ADMOB_CHECK, check);
        editor.apply();
    }

    public boolean getCheckFirst(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stays false until the first interstitial has been shown.
        return preferences.getBoolean(KEY_VALUE_NUMBER_ADMOB_CHECK, false);
    }

}
