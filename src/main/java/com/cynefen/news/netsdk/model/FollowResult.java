/*
 * Gson result of a follow action: the follow id, the followed user id, a fan count and a creation
 * time, all kept as Strings.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowResult {
    @Expose
    @SerializedName("follow_id")
    public String followId;
    @Expose
    @SerializedName("follow_user_id")
    public String followUserId;
    @Expose
    @SerializedName("fans_num")
    public String fansNum;
    @Expose
    @SerializedName("created_time")
    public String createdTime;

}
