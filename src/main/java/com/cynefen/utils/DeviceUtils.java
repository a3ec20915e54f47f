package com.cynefen.utils;

import android.content.Context;

import com.cynefen.common.utils.SharePreferencesUtils;

public class DeviceUtils {

    /**
     * The Google advertising id that App stores once it has looked it up; "" until then.
     */
    public static String getAdId(Context context) {
        return SharePreferencesUtils.getString(context, SharePreferencesUtils.GOOGLE_AD_ID, "");
    }
}
