/*
 * Request fields for following or unfollowing; the three int fields default to zero until set.
 */
package com.cynefen.news.netsdk.model.request;

//关注或取消关注
public class RFocusOrNot {
    public String account;
    public int SiteId;
    public int articleSecondType;
    public int type;
}
