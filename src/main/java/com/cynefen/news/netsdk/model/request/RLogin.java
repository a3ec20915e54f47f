/*
 * Login request holding si and devid, with named auto-login sign constants "1" and "0" as strings.
 */
package com.cynefen.news.netsdk.model.request;

//登录
public class RLogin {

    public static final String AUTO_LOGIN_SIGN = "1";
    public static final String AUTO_LOGIN_NO_SIGN = "0";

    public String si;
    public String devid;

}
