package com.cynefen.utils;

import android.content.Context;

import com.cynefen.common.utils.SharePreferencesUtils;

/**
 * The device ids the request headers carry. A header value can't be null, so an id the device
 * doesn't have is sent as "".
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        String androidId = CommonUtils.getAndroidId(context);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceId(Context context) {
        return CommonUtils.getDeviceId(context);
    }

    /**
     * The Google advertising id that App stores once it has looked it up; "" until then.
     */
    public static String getAdId(Context context) {
        return SharePreferencesUtils.getString(context, SharePreferencesUtils.GOOGLE_AD_ID, "");
    }
}
