/*
 * Public-field request object for the collected-article list, with no logic and no default values.
 */
package com.cynefen.news.netsdk.model.request;

//收藏的文章列表
public class RCollectionList {

    public String account;
    public String articleId;
    public String callback;
    public String devid;
    public int gettype;
}
