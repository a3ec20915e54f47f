/*
 * Profile returned for a user, including follower counts and follow state. Every field carries
 * @Expose, so a Gson that requires the annotation still reads all of them.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("gender")
    public int gender;
    /**
     * fans, follow and createTime are boxed Long values, so they are null rather than 0 when the
     * JSON omits them. Check them before unboxing.
     */
    @Expose
    @SerializedName("fans")
    public Long fans;
    @Expose
    @SerializedName("follow")
    public Long follow;
    @Expose
    @SerializedName("is_follow")
    public int isFollow;
    @Expose
    @SerializedName("follow_source")
    public int followSource;
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("create_time")
    public Long createTime;
    //视频数
    @Expose
    @SerializedName("video_total")
    public int videoTotal;
}
