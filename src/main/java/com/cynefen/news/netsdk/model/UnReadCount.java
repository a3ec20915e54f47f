/*
 * Carries a status code plus separate unread counts for likes and comments.
 */
package com.cynefen.news.netsdk.model;

public class UnReadCount {
    public int code;
    public int like_count;
    public int comment_count;
}
