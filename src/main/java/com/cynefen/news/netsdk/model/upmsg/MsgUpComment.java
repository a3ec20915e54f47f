/*
 * Maps one comment reply from JSON, as held in the comments list of UpMsgList. Ids and type fields
 * are primitive ints, so a missing key reads as 0, while the texts, both times included, stay
 * unparsed strings that are null when absent.
 */
package com.cynefen.news.netsdk.model.upmsg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgUpComment {

    @Expose
    @SerializedName("articleid")
    public String articleid;
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("commentid")
    public int commentid;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("replyavator")
    public String replyavator;
    @Expose
    @SerializedName("replynickname")
    public String replynickname;
    @Expose
    @SerializedName("replytime")
    public String replytime;
    @Expose
    @SerializedName("replyuserid")
    public int replyuserid;
    @Expose
    @SerializedName("resourcetype")
    public int resourcetype;
    @Expose
    @SerializedName("time")
    public String time;
    @Expose
    @SerializedName("userid")
    public int userid;
}
