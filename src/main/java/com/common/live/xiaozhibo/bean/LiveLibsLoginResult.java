package com.common.live.xiaozhibo.bean;

import com.common.live.xiaozhibo.logic.LiveLibsUserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The login session in the live module's shape: the same token fields as netsdk's LoginResult,
 * with the user as a LiveLibsUserInfo.
 */
public class LiveLibsLoginResult {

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
    public LiveLibsUserInfo user;
}
