/*
 * Returns one on/off answer from a stored flag and the network type. switchAvailable saves the
 * flag through Remember. isOpenGlide returns false if there is no connectivity service; otherwise
 * it returns true when the flag is set (true if never saved) or when the active network is Wi-Fi.
 */
package com.cynefen.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tumblr.remember.Remember;

public class BlockableGlide {

    public static final String GLIDE_AVAILABLE = "glide_available";

    public static void switchAvailable(boolean available) {
        Remember.putBoolean(GLIDE_AVAILABLE, available);
    }

    public static boolean isOpenGlide(Context context) {
        boolean wifiConnected = false;

        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }

        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            wifiConnected = true;
        }

        return Remember.getBoolean(GLIDE_AVAILABLE, true) || wifiConnected;
    }
}
