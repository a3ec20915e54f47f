/*
 * Message entry mapped by field name, with create_time as a long and is_share, url_type and readed
 * as ints.
 */
package com.cynefen.news.netsdk.model;

public class MessageBean {
    public String id;
    public String title;
    public String content;
    public long create_time;
    public int is_share;
    public int url_type;
    public String url;
    public String thumb;
    public int readed;
}
