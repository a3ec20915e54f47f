/*
 * Collects the fields of one session log entry through plain setters, which may be called in any
 * order, and Gson turns the object into JSON under the annotated keys. Each setter stores its
 * argument as given, with no check, so a value set twice keeps the last one.
 */
package com.cynefen.news.netsdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Body of one app session log entry (session_start, session_update or session_end). Gson leaves
 * out the strings that are null, e.g. session_id on session_start.
 */
public class DataSession {

    /**
     * These are three separate device identifiers. Each is optional in the JSON and is dropped
     * when left null.
     */
    @SerializedName("udid")
    private String udid;

    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * "1" for the news app, "2" otherwise.
     */
    @SerializedName("client_id")
    private String cliendId;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_os")
    private String deviceOs;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("player_id")
    private String playerId;

    /**
     * The coordinates are kept as strings, so the JSON carries them quoted, not as numbers.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("country")
    private String country;

    @SerializedName("channel")
    private String channel;

    /**
     * pid and user_id are primitive ints, so Gson always writes them, as 0 when their setters are
     * never called. The null strings, by contrast, drop out.
     */
    @SerializedName("pid")
    private int pId;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("action_from")
    private String actionFrom;

    /**
     * Foreground seconds; stays 0 on session_start.
     */
    @SerializedName("duration")
    private long duration;

    @SerializedName("session_id")
    private String sessionId;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Writes the client_id key even though the field and setter are spelled cliendId.
     */
    public void setCliendId(String cliendId) {
        this.cliendId = cliendId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    /**
     * Like pid, this value goes out even when it is 0, because a primitive cannot be left out as
     * null.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
