/*
 * Wraps one boolean in SharedPreferences, stored in the private file named by the namespace under
 * the key named by the values string. The constructor's isNew is the default returned until a
 * value is saved, and saving also replaces that in-memory default.
 */
package com.cynefen.news.shortvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RedDotsSpUtils {

    /**
     * Static and shared by all instances, so each constructor call rebinds them to the file and
     * key of the latest instance.
     */
    public static String NAME;
    public static String VALUES;

    private String nameSpace;
    private String nameValues;
    private Context context;
    private boolean isNew;


    public RedDotsSpUtils(Context context, String NameSpace, String NameValues, boolean isNew) {
        this.context = context;
        this.NAME = NameSpace;
        this.VALUES = NameValues;
        this.nameSpace = NameSpace;
        this.nameValues = NameValues;
        this.isNew = isNew;
    }

    public void saveNewMoreBoolean(boolean isNew) {
        SharedPreferences.Editor mEditor = context.getSharedPreferences(nameSpace, Context.MODE_PRIVATE).edit();
        mEditor.putBoolean(nameValues, isNew);
        this.isNew = isNew;
        // commit writes synchronously, blocking the calling thread until the change is stored.
        mEditor.commit();
    }

    public boolean getNewMoreBoolean() {
        SharedPreferences mPreferences = context.getSharedPreferences(nameSpace, Context.MODE_PRIVATE);
        // Reads the file on every call, so a value saved by another instance with the same names
        // is seen here.
        return mPreferences.getBoolean(nameValues, isNew);
    }
}
