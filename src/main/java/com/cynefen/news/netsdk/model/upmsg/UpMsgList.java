/*
 * Maps a response carrying a result code and a list of reply comments, each a MsgUpComment, next
 * to several strings that are kept unparsed, count among them.
 */
package com.cynefen.news.netsdk.model.upmsg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpMsgList{

    @Expose
    @SerializedName("callback")
    public String callback;
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("count")
    public String count;
    @Expose
    @SerializedName("detailurl")
    public String detailurl;
    @Expose
    @SerializedName("recommendurl")
    public String recommendurl;
    @Expose
    @SerializedName("reddigg")
    public String reddigg;
    /**
     * Starts as an empty list, so when Gson builds the object through its no-argument constructor
     * and the key is missing, callers get an empty list rather than null.
     */
    @Expose
    @SerializedName("comments")
    public List<MsgUpComment> comments = new ArrayList<>();

}
