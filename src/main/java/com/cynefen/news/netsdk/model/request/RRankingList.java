/*
 * Request object for the ranking call, carrying only the account field.
 */
package com.cynefen.news.netsdk.model.request;

public class RRankingList {

    public String account;
}
