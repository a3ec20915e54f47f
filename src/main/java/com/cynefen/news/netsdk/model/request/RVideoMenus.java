/*
 * Request object for the video menus call, carrying only the devid field.
 */
package com.cynefen.news.netsdk.model.request;

public class RVideoMenus {

    public String devid;
}
