/*
 * Request body for open-id login, posted by UserHttpApi.openLogin. clientId, clientType and
 * grantType are private and carry fixed defaults, but Gson still serializes them by reflection.
 * Only clientId has accessors for changing it.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class OpenLoginParam {

    public static final int PLATFORM_GOOGLE = 1;
    public static final int PLATFORM_FACEBOOK = 2;

    @SerializedName("client_id")
    private int clientId = 1;

    @SerializedName("client_type")
    private String clientType = "android";

    @SerializedName("grant_type")
    private String grantType = "openid";

    /**
     * 设备id
     */
    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("player_id")
    public String playerId;

    @SerializedName("id_token")
    public String idToken;

    /**
     * Expected to be PLATFORM_GOOGLE or PLATFORM_FACEBOOK; as an int it defaults to 0, which
     * matches neither.
     */
    @SerializedName("platform_id")
    public int platformId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("email")
    public String email;

    /**
     * A primitive defaulting to 0, so it is always sent even when never set.
     */
    @SerializedName("gender")
    public int gender = 0;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
}
