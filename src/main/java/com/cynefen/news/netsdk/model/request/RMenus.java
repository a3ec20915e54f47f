/*
 * Request object for the menus call, carrying only the device id field devid.
 */
package com.cynefen.news.netsdk.model.request;

public class RMenus {

    public String devid;
}
