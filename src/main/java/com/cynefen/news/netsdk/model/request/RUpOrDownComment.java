/*
 * Vote request for a comment; only TYPE_UP is defined, as an int, while the type field is a
 * String.
 */
package com.cynefen.news.netsdk.model.request;

//评论顶或踩
public class RUpOrDownComment {

    public static final int TYPE_UP = 1;


    public String account;
    public String commentid;
    public String userid;
    public String index;
    public String articleid;
    public String placeid;
    public String type;
    public String devid;
}
