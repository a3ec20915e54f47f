/*
 * Sign-up request body for Gson with client, device, location, email code, password and nickname
 * fields; latitude and longitude travel as strings. Both password fields are sent as given, since
 * the class does no matching or checks.
 */
package com.cynefen.news.netsdk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupUserInfo {
    /**
     * The Java name is spelled clienId, but it serializes as client_id, so only the field name
     * differs.
     */
    @SerializedName("client_id")
    @Expose
    public int clienId;

    @SerializedName("client_type")
    @Expose
    public String clientType;

    @SerializedName("device_id")
    @Expose
    public String deviceId;

    @SerializedName("gender")
    @Expose
    public int gender;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("password2")
    @Expose
    public String password2;
    @SerializedName("player_id")
    @Expose
    public String playerId;
    @SerializedName("nickname")
    @Expose
    public String nickname;

}
