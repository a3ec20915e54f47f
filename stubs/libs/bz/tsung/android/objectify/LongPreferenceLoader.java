// Stand-in for objectify 1.x (not served): one Long value under a key of the default
// SharedPreferences.
package bz.tsung.android.objectify;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LongPreferenceLoader {
    private final SharedPreferences mPreferences;
    private final String mKey;

    public LongPreferenceLoader(Context context, String key) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mKey = key;
    }

    /** The saved value, or defaultValue when none was saved. */
    public Long load(Long defaultValue) {
        return mPreferences.contains(mKey) ? mPreferences.getLong(mKey, 0L) : defaultValue;
    }

    public void save(Long value) {
        mPreferences.edit().putLong(mKey, value).apply();
    }
}
