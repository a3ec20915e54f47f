/*
 * Request object for saving channel selections as the menus and recomments string lists, plus
 * account and devid.
 */
package com.cynefen.news.netsdk.model.request;

import java.util.List;

public class RSetMenus {

    public String account;
    public List<String> menus; //频道
    public List<String> recomments;
    public String devid;
}
