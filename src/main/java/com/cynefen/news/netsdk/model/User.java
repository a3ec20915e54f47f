/*
 * Maps a user account from JSON, binding snake_case keys such as create_time to annotated fields
 * and matching the rest by name.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class User {
    public static final String TAG = "user";

    /**
     * This id is an int, whereas UserInfo holds its id as a String.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("create_time")
    public int createTime;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("email")
    public String email;

    @SerializedName("gender")
    public int gender;

    /**
     * These unannotated fields read and write JSON keys that equal their own names.
     */
    public String country_id;
    public String description;
    public String birthday;
    public String country_name;
    public String token;
}
