package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token the user centre issues at login or sign-up, with the user it belongs to.
 */
public class LoginResult {

    @SerializedName("access_token")
    public String accessToken;

    /**
     * Lifetime of the access token in seconds.
     */
    @SerializedName("expires_in")
    public int expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("user")
    public User user;
}
