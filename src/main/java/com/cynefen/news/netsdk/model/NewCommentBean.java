/*
 * Flat comment record mapped by field name, pairing a comment with reply-prefixed fields and the
 * video it belongs to. Most fields are Strings; is_video and replycommentid are ints, so a quoted
 * number still parses but non-numeric text fails.
 */
package com.cynefen.news.netsdk.model;

public class NewCommentBean {
    public int is_video;
    public String thumb;
    public String vid;
    public String video;
    public String commentid;
    public String userid;
    public String nickname;
    public String avatar;
    public String comment;
    public String time;
    public String desc;
    public String replyuserid;
    public String replynickname;
    public String replyavator;
    public String replycomment;
    public String replytime;
    public int replycommentid;
    public String trace_id;
}
