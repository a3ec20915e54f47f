// Stand-in for classic Google Analytics (not served): no hit leaves the device; each one is
// written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit " + params);
    }
}
