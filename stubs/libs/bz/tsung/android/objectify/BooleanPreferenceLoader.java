// Stand-in for objectify 1.x (not served): one Boolean value under a key of the default
// SharedPreferences.
package bz.tsung.android.objectify;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BooleanPreferenceLoader {
    private final SharedPreferences mPreferences;
    private final String mKey;

    public BooleanPreferenceLoader(Context context, String key) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mKey = key;
    }

    /** The saved value, or defaultValue when none was saved. */
    public Boolean load(Boolean defaultValue) {
        return mPreferences.contains(mKey) ? mPreferences.getBoolean(mKey, false) : defaultValue;
    }

    public void save(Boolean value) {
        mPreferences.edit().putBoolean(mKey, value).apply();
    }
}
