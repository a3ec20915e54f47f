/*
 * One fan entry as Gson parses it, carrying the follow relation together with its time and source.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansInfo {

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
    @SerializedName("is_follow")
    public int isFollow;//我是否关注了粉丝
    @Expose
    @SerializedName("follow_time")
    public String followTime;
    /**
     * Uses the same follow_source key as FollowRequest, whose SOURCE_ constants run from 1 to 5.
     */
    @Expose
    @SerializedName("follow_source")
    public int followSource;


}
