package com.cynefen.news.netsdk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Email login body: client_id and email come from EmailInfo, and the caller sets client_id to
 * the user centre id.
 */
public class LoginEmailInfo extends EmailInfo {

    @SerializedName("password")
    @Expose
    public String password;

    @SerializedName("device_id")
    @Expose
    public String deviceId;
}
