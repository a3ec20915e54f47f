// Stand-in for the Google Ads conversion tracking SDK (not served): its install-referrer receiver.
// It keeps the referrer in its own preferences file, where the conversion ping would pick it up.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    private static final String PREFS = "google_conversion_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
