/*
 * Gson model of one article comment that also implements Serializable and supplies the CommentBase
 * accessors from its nickname, comment and time fields. Replies use the same type, so a thread
 * nests as deep as the JSON does.
 */
package com.cynefen.news.netsdk.model.commentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cynefen.news.netsdk.model.CommentBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment extends CommentBase implements Serializable{
    public static final int UP_OR_DOWN_TYPE_NONE = 0;//无顶踩
    public static final int UP_OR_DOWN_TYPE_UP = 1;//顶
    public static final int UP_OR_DOWN_TYPE_DOWN = 2;//踩

    @SerializedName("articleid")
    @Expose
    public String articleid;
    @SerializedName("commentid")
    @Expose
    public int commentid;
    @SerializedName("userid")
    @Expose
    public int userid;
    @SerializedName("nickname")
    @Expose
    public String nickname;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("up")
    @Expose
    public int up;
    @SerializedName("down")
    @Expose
    public int down;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("profile")
    @Expose
    public String profile;
    @SerializedName("replycount")
    @Expose
    public int replycount;
    /**
     * Starts as an empty list, so a comment whose JSON has no replies key still gives an empty
     * list rather than null.
     */
    @SerializedName("replies")
    @Expose
    public List<Comment> replies = new ArrayList<Comment>();
    /**
     * Primitive int, so a missing key leaves 0, which equals UP_OR_DOWN_TYPE_NONE.
     */
    @SerializedName("upordown")
    @Expose
    public int upordown;

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getTime() {
        return time;
    }
}
