/*
 * Builds one user-action report whose fields Gson writes under snake_case keys. The Context
 * constructor fills the device identifier, a fixed params string, the build time and an OS code of
 * "0". The no-argument constructor leaves every field at its default.
 */
package com.cynefen.news.netsdk.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

public class ReportAWTBean {
    public static final String S_OPEN = "s_open";
    public static final String S_COMMENT = "s_comment";
    public static final String S_SHARE_EX = "s_share_ex";

    @SerializedName("action_key")
    public String actionKey;
    @SerializedName("action_params")
    public String actionParams;
    @SerializedName("action_timestamp")
    public long actionTimestamp;
    @SerializedName("device_imei")
    public String deviceImei;
    @SerializedName("device_os")
    public String deviceOs;

    public ReportAWTBean() {

    }

    public ReportAWTBean(String actionKey, Context context) {
        // Any exception from the telephony lookup is swallowed, such as a SecurityException when
        // the phone-state permission is missing, so deviceImei stays null and the other fields are
        // still set.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceImei = tm.getDeviceId();
            }
        } catch (Exception e) {

        }
        this.actionKey = actionKey;
        actionParams = "{\"time\": \"1\"}";
        // These are wall-clock milliseconds taken when the bean is built, not when it is sent.
        actionTimestamp = System.currentTimeMillis();
        deviceOs = "0";
    }
}
