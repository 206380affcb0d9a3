package com.lannebex.technologies.onepercent;

import android.content.Context;

/**
 * Keeps the logged-in user's values (userid, mobile, session, type) in the app's shared
 * preferences. A key never saved reads as null.
 */
public class PreferenceUtil {
    private static final String PREFS = "onepercent";

    public static void saveData(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getData(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
