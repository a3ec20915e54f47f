/*
 * Reads and writes strings in the private "live" preferences file through one static
 * SharedPreferences handle shared by all instances.
 */
package com.cynefen.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {
    private final String SP_NAME = "live";
    private static SharedPreferences sp;

    public static final String SP_LATITUDE = "sp_latitude";
    public static final String SP_LONGITUDE = "sp_longitude";

    public SharepreferenceUtils(Context context) {
        // Only the first constructed instance's context opens the file; later contexts are
        // ignored, and the methods need at least one instance to have been created.
        if (sp == null)
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
