/*
 * Holds a user's display and account data, including id, signature, avatar, nickname, profit and
 * rank values. Gson can fill it from JSON, and Android can pass it between components through a
 * Parcel. Four public constructors each fill a different subset of fields. The Parcel constructor
 * and writeToParcel must handle the same twelve fields in the same order. clone gives a
 * field-by-field copy.
 */
package com.common.live.xiaozhibo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveLibsSimpleUserInfo implements Parcelable, Cloneable{
    /**
     * Gson reads the annotated fields from the JSON keys given here; fields without the annotation
     * are matched by their own names.
     */
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("identifier")
    public String identifier;
    public String nickname;
    public String profit;
    public int isRobot;
    public String level;
    public int isVip;
    public int payLevel;
    public int userCurrProfit;
    public long followFansTotal;
    /**
     * Defaults to 1 for every constructor that does not set it; the two five-argument constructors
     * and the Parcel constructor overwrite it.
     */
    public int isShow = 1;

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with nickname and
     * ending with isShow; adding or reordering a field in only one of the two methods shifts every
     * later value.
     */
    protected LiveLibsSimpleUserInfo(Parcel in) {
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.usersig = in.readString();
        this.identifier = in.readString();
        this.profit = in.readString();
        this.isRobot = in.readInt();
        this.level = in.readString();
        this.isVip = in.readInt();
        this.payLevel = in.readInt();
        this.userCurrProfit = in.readInt();
        this.followFansTotal = in.readLong();
        this.isShow = in.readInt();
    }

    /**
     * Fills only the id and signature, so the other strings stay null, the numbers stay 0 and
     * isShow stays 1.
     */
    public LiveLibsSimpleUserInfo(String userid, String usersign) {
        this.identifier = userid;
        this.usersig = usersign;
    }

    public LiveLibsSimpleUserInfo(String userid, String nickname, String headpic) {
        this.identifier = userid;
        this.nickname = nickname;
        this.avatar = headpic;
    }

    public LiveLibsSimpleUserInfo(String userid, String nickname, String headpic, int isRobot, int isShow) {
        this.identifier = userid;
        this.nickname = nickname;
        this.avatar = headpic;
        this.isRobot = isRobot;
        this.isShow = isShow;
    }

    public LiveLibsSimpleUserInfo(String userid, String nickname, String headpic, String profit, int isShow) {
        this.identifier = userid;
        this.nickname = nickname;
        this.avatar = headpic;
        this.profit = profit;
        this.isShow = isShow;
    }

    /**
     * The Parcelable framework calls this to rebuild objects, so it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<LiveLibsSimpleUserInfo> CREATOR = new Parcelable.Creator<LiveLibsSimpleUserInfo>() {
        @Override
        public LiveLibsSimpleUserInfo createFromParcel(Parcel source) {
            return new LiveLibsSimpleUserInfo(source);
        }
        @Override
        public LiveLibsSimpleUserInfo[] newArray(int size) {
            return new LiveLibsSimpleUserInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.usersig);
        dest.writeString(this.identifier);
        dest.writeString(this.profit);
        dest.writeInt(this.isRobot);
        dest.writeString(this.level);
        dest.writeInt(this.isVip);
        dest.writeInt(this.payLevel);
        dest.writeInt(this.userCurrProfit);
        dest.writeLong(this.followFansTotal);
        dest.writeInt(this.isShow);
    }

    @Override
    public LiveLibsSimpleUserInfo clone() {
        LiveLibsSimpleUserInfo userInfo = null;
        try {
            userInfo = (LiveLibsSimpleUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public String toString() {
        return "LiveLibsSimpleUserInfo{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", usersig='" + usersig + '\'' +
                ", identifier='" + identifier + '\'' +
                ", profit='" + profit + '\'' +
                ", isRobot=" + isRobot +
                ", level='" + level + '\'' +
                ", isVip=" + isVip +
                ", payLevel=" + payLevel +
                ", userCurrProfit=" + userCurrProfit +
                ", followFansTotal=" + followFansTotal +
                ", isShow=" + isShow +
                '}';
    }
}
