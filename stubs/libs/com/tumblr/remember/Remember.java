// Stand-in for Remember (com.tumblr.remember, not served): static access to one SharedPreferences file.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, set once with {@link #init(Context, String)}. Writes
 * are applied in memory at once and saved to disk in the background.
 */
public final class Remember {

    private static SharedPreferences sPreferences;

    private Remember() {
    }

    /**
     * @param prefsName the name of the SharedPreferences file to use
     */
    public static synchronized void init(Context context, String prefsName) {
        sPreferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return prefs().getBoolean(key, fallback);
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    private static synchronized SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("Remember is not initialised: call Remember.init(context, prefsName) first");
        }
        return sPreferences;
    }
}
