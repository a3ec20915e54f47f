/*
 * Request object with an account and two int ids, lastId and maxId, both zero until set.
 */
package com.cynefen.news.netsdk.model.request;

public class RWebsite {

    public String account;
    public int lastId;
    public int maxId;
}
