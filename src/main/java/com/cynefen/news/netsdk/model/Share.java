package com.cynefen.news.netsdk.model;

/**
 * Share data of a news article. An empty Share, with all three null, stands in when the request
 * fails.
 */
public class Share {
    public String img;
    public String title;
    public String url;
}
