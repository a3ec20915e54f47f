/*
 * Carries a user's profile and sign-in fields as plain public data with no behavior. Annotated
 * fields take the listed JSON keys; the rest keep their field names, and createTime holds an int.
 */
package com.common.live.xiaozhibo.logic;

import com.google.gson.annotations.SerializedName;

public class LiveLibsUserInfo {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("gender")
    public int gender;
    @SerializedName("email")
    public String email;
    @SerializedName("usersig")
    public String usersig;
    public String loginSig;
    public String cosSig;
    public String selfSignature;
    public String location;
    public String coverPic;
    public double longitude;
    public double latitude;
    public String level;
    public int isVIP;

}
