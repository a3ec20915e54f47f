/*
 * Gson result of a comment message list: the boxed code and count stay null when the JSON omits
 * them, so unboxing them then throws a NullPointerException. The comments list starts empty and
 * holds MsgComment entries.
 */
package com.cynefen.news.netsdk.model.commentmsg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgList {

    @SerializedName("callback")
    @Expose
    public String callback;
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("count")
    @Expose
    public Integer count;
    @SerializedName("recommendurl")
    @Expose
    public String recommendurl;
    @SerializedName("redcomment")
    @Expose
    public String redcomment;
    @SerializedName("detailurl")
    @Expose
    public String detailurl;
    @SerializedName("comments")
    @Expose
    public List<MsgComment> comments = new ArrayList<MsgComment>();
}
