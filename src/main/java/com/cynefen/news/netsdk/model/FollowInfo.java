/*
 * One followed-user entry parsed by Gson; all five fields, ids and time included, are Strings kept
 * as sent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowInfo {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("follow_id")
    public String followId;
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("follow_time")
    public String followTime;
}
