package com.cynefen.common.utils;

import android.content.Context;
import android.os.Environment;

import com.cynefen.news.netsdk.model.AdClickInfo;
import com.cynefen.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /**
     * The folder for downloaded videos under getSDPath(), with the separator in front so that the
     * two can simply be joined.
     */
    public static final String FILE_FOLDER = "/ShortVideo";

    /**
     * The last position LocationIntentService resolved, in degrees; 0 until then.
     */
    public static double lat;
    public static double lon;

    /**
     * The root of the external storage, or "" when it is not mounted.
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getHeaderUUID(Context context) {
        return com.cynefen.news.netsdk.utils.Utils.getHeaderUUID(context);
    }

    public static String getPhoneModel() {
        return CommonUtils.getDeviceName();
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getBuildVersion() {
        return CommonUtils.getOsVersionName();
    }

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    /**
     * Whether a nickname holds a character other than letters and digits of any script, spaces,
     * '_', '-' and '.'. Empty text holds none.
     */
    public static boolean textFilter(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (!Character.isLetterOrDigit(c) && c != ' ' && c != '_' && c != '-' && c != '.') {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

    /**
     * The text encoded for a URL query, as UTF-8; "" for null.
     */
    public static String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every runtime supports UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects the ad parameters of a request: countryCode is the numeric code the caller passes
     * (0 when it has none), country the stored country code, session the ad session ("" when
     * none), then the advertising id and the SHA-1 of it and of the Android id, and the calling
     * slot's counter constant.
     */
    public static AdClickInfo getAdClickInfo(Context context, int countryCode, String country, String session,
                                             String advertisingId, String sha1AdvertisingId,
                                             String sha1AndroidId, int advertisingSpam) {
        AdClickInfo info = new AdClickInfo();
        info.countryCode = countryCode;
        info.country = country;
        info.session = session;
        info.advertisingId = advertisingId;
        info.sha1AdvertisingId = sha1AdvertisingId;
        info.sha1AndroidId = sha1AndroidId;
        info.advertisingSpam = advertisingSpam;
        return info;
    }
}
