/*
 * A video comment that Gson parses and that UserHttpApi.postComment also sends as its request
 * body. It implements CommentBase's accessors, so callers can read nickname, text and time without
 * knowing the concrete type. Replies nest as further Comment objects.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment extends CommentBase {

    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("vid")
    public String vid;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("comment_id")
    public String commentId;
    @Expose
    @SerializedName("reply_id")
    public String replyId;
    /**
     * commentid and comment_id are distinct JSON keys mapped to different fields.
     */
    @Expose
    @SerializedName("commentid")
    public String commentReplyId;

    /**
     * Starts empty, so a comment without a replies key still has an empty list.
     */
    @Expose
    @SerializedName("replies")
    public List<Comment> replies = new ArrayList<>();
    @SerializedName("nickname")
    public String nickName = "";
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("created_time")
    public String createdTime;


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getComment() {
        return content;
    }

    @Override
    public String getTime() {
        return createdTime;
    }


}
