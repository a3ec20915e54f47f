/*
 * Request object for a comment list, with count and index as ints while the ids stay strings.
 */
package com.cynefen.news.netsdk.model.request;

public class RNewsCommentList {

    public String callback;
    public int count;
    public int index;
    public String articleid;
    public String placeid;
    public String devid;
}
