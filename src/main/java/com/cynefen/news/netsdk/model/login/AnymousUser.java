/*
 * Gson model of the user profile returned in LoginInfo.data, covering identity, location, sign-in
 * and level progress, contact details and linked accounts. Every int field reads 0 when its key is
 * absent.
 */
package com.cynefen.news.netsdk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 匿名用户（收藏、关注）
 */

public class AnymousUser  {

    @SerializedName("accountid")
    @Expose
    public String accountid;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("headurl")
    @Expose
    public String headurl;
    /**
     * Held as an int, not a date string, so showing it as a date needs a conversion.
     */
    @SerializedName("birthday")
    @Expose
    public int birthday;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("province")
    @Expose
    public String province;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("sex")
    @Expose
    public int sex;
    @SerializedName("signinScore")
    @Expose
    public int signinScore;
    @SerializedName("signinDays")
    @Expose
    public int signinDays;
    @SerializedName("signinDaysScore")
    @Expose
    public int signinDaysScore;
    @SerializedName("lv")
    @Expose
    public int lv;
    /**
     * Starts as an empty list, so a response without lvImg gives an empty list rather than null.
     */
    @SerializedName("lvImg")
    @Expose
    public List<String> lvImg = new ArrayList<String>();
    @SerializedName("signin")
    @Expose
    public int signin;
    @SerializedName("score")
    @Expose
    public int score;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("wx")
    @Expose
    public String wx;
    @SerializedName("account")
    @Expose
    public String account;
    /**
     * These int flags, haspws through boundwx, read 0 when the response omits them, so 0 cannot be
     * told apart from a missing key.
     */
    @SerializedName("haspws")
    @Expose
    public int haspws;
    @SerializedName("boundmail")
    @Expose
    public int boundmail;
    @SerializedName("boundmobile")
    @Expose
    public int boundmobile;
    @SerializedName("boundwx")
    @Expose
    public int boundwx;
    @SerializedName("nick")
    @Expose
    public String nick;
    @SerializedName("st")
    @Expose
    public String st;

}
