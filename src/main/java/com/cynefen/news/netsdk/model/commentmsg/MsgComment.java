/*
 * Gson model of one comment message that pairs a comment with the one it relates to through
 * parallel fields: commentid, nickname, comment, time, userid and the avatar field each have a
 * reply-prefixed counterpart. Numeric ids are boxed Integers that stay null when absent, while
 * both user ids are strings.
 */
package com.cynefen.news.netsdk.model.commentmsg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgComment {

    @SerializedName("resourcetype")
    @Expose
    public Integer resourcetype;
    @SerializedName("articleid")
    @Expose
    public String articleid;
    @SerializedName("vid")
    @Expose
    public String vid;
    @SerializedName("thumb")
    @Expose
    public String thumb;
    @SerializedName("video")
    @Expose
    public String video;
    @SerializedName("commentid")
    @Expose
    public Integer commentid;
    @SerializedName("replycommentid")
    @Expose
    public Integer replycommentid;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("nickname")
    @Expose
    public String nickname;
    @SerializedName("replynickname")
    @Expose
    public String replynickname;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("replycomment")
    @Expose
    public String replycomment;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("replytime")
    @Expose
    public String replytime;
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("replyuserid")
    @Expose
    public String replyuserid;
    @SerializedName("avatar")
    @Expose
    public String avatar;
    /**
     * Bound to the JSON key replyavator exactly as spelled, so changing that key string stops it
     * matching the response.
     */
    @SerializedName("replyavator")
    @Expose
    public String replyavator;
    @SerializedName("desc")
    @Expose
    public String desc;

}
