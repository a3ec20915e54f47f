/*
 * Gson login result: a primitive code that reads 0 when absent, and the returned user profile as
 * AnymousUser.
 */
package com.cynefen.news.netsdk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("data")
    @Expose
    public AnymousUser data; //登录返回的用户信息
}
