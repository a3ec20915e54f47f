// Stand-in for the Kochava Android tracker (not served): no attribution service is reached; each
// event is written to the log under the configured app id.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Feature {
    private static final String TAG = "Kochava";

    /** Keys of the init map. */
    public static class INPUTITEMS {
        public static final String KOCHAVA_APP_ID = "kochava_app_id";
    }

    private final String mAppId;

    public Feature(Context context, Map<String, Object> inputItems) {
        mAppId = String.valueOf(inputItems.get(INPUTITEMS.KOCHAVA_APP_ID));
    }

    public void event(String eventName, String eventData) {
        Log.i(TAG, mAppId + " event " + eventName + " " + eventData);
    }
}
