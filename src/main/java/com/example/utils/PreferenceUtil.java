/*
 * Writes strings into the "preference_util" preferences file; each getInstances call builds a new
 * wrapper on the application context, and all wrappers share that one file.
 */
package com.example.utils;

import android.content.Context;

/**
 * A second key-value store of the user (userId, telephone, token, nickname).
 */
public class PreferenceUtil {
    private final android.content.SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("preference_util", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstances(Context context) {
        return new PreferenceUtil(context.getApplicationContext());
    }

    public void savePreferenceString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
