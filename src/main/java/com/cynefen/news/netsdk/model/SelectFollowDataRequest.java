/*
 * Request body naming a user and a followed user. Both fields carry @Expose, so a Gson that
 * requires the annotation still writes them.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectFollowDataRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("follow_user_id")
    public String followUserId;
}
