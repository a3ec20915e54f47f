/*
 * Request body to follow a user, tagged with the place the follow came from.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowRequest {

    // 关注来源1.粉丝列表，2.关注列表，3短视频，4直播，5音频房间

    public static final int SOURCE_FANSLIST = 1;
    public static final int SOURCE_FOLLOWLIST = 2;
    public static final int SOURCE_VIDEO = 3;
    public static final int SOURCE_LIVE = 4;
    public static final int SOURCE_AUDIO_ROOM = 5;


    @Expose
    @SerializedName("follow_user_id")
    public String followUserId;
    /**
     * Meant to hold one of the SOURCE_ constants; nothing here checks the range, so any int is
     * sent as is, including the default 0.
     */
    @Expose
    @SerializedName("follow_source")
    public int followSource;

}
