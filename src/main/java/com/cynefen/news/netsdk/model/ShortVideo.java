/*
 * Models one short-video feed item, mixing JSON fields with client-side state such as play, mask,
 * entranceCode and initPosition. Identity rests on vid alone: equals and hashCode both use only
 * that number. Two items with the same vid therefore match in sets and maps whatever their other
 * fields hold. getPlayurl picks the first rtmp address from pullSteam.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortVideo implements Serializable {
    public static final int IS_ANYMOUS_USER = 1;
    public static final int NOT_ANYMOUS_USER = 0;
    public static final int LIKE = 1;
    public static final int NOT_LIKE = 0;
    @SerializedName("tid")
    @Expose
    public String tid;
    @SerializedName("sub_title")
    @Expose
    public String sub_title;
    @SerializedName("icon_url")
    @Expose
    public String icon_url;
    @SerializedName("nickname")
    @Expose
    public String nickname;

    @SerializedName("avatar")
    @Expose
    public String avatar;
    @SerializedName("source_type")
    @Expose
    public String source_type;
    @SerializedName("ad_id")
    @Expose
    public String ad_id;
    @SerializedName("download_url")
    @Expose
    public String download_url;
    @SerializedName("ext_ad_id")
    @Expose
    public String ext_ad_id;
    @SerializedName("ad_type")
    @Expose
    public int ad_type;
    @SerializedName("origin_ad_id")
    @Expose
    public String origin_ad_id;
    /**
     * Starts as an empty string, so it is not null when the JSON omits trace_id.
     */
    @SerializedName("trace_id")
    @Expose
    public String traceId = "";

    @SerializedName("category")
    @Expose
    public String category;
    public long vid;
    public int type;
    public String user_id;
    public String headpic;
    public String thumb;
    public String video;
    public String desc;
    public String tags;
    public int follow;
    public int see_num;
    public long play_time;
    public int comment_num;
    public String created_time;
    public int top;
    public String right_desc;
    /**
     * Because public is a Java keyword, the JSON key maps onto _public, which stays 1 unless the
     * server sends another value.
     */
    @SerializedName("public")
    public int _public = 1;
    public String identifier;
    public int like;
    public float longitude;
    public float latitude;
    public String ad_unit_id;
    public String frontcover;
    @SerializedName("themes")
    public ArrayList<ThemesVideo> themes;
    public String uid;
    public int anymous_user;
    public long duration;
    public long push_time;
    /**
     * Starts as an empty list so getPlayurl can loop over it when the JSON omits the field.
     */
    public ArrayList<String> pullSteam = new ArrayList<>();
    //播放
    public boolean play;
    //是否显示全文
    public boolean mask;
    /**
     * Defaults to 500 until the client or the JSON sets videoHeight.
     */
    public int videoHeight = 500;
    public String shortUrl;
    @SerializedName("title")
    @Expose
    public String title;

    public int like_count;
    public int viewer_count;
    public int is_like;
    public String groupid;
    public String groupid_title;
    @SerializedName("theme")
    @Expose
    public String theme;

    /**
     * 进入短视频的入口
     */
    public int entranceCode;

    /**
     * 进入播放页面时的初始位置
     */
    public long initPosition;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShortVideo video = (ShortVideo) o;

        // Only vid is compared; for example, two items with vid 42 but different titles are equal.
        if (vid != video.vid) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit vid into 32 bits by XOR of its high and low halves, the same scheme as
        // Long.hashCode. For example, vid 4294967297 has halves 1 and 1 and hashes to 0.
        return (int) (vid ^ (vid >>> 32));
    }

    /**
     * 获取播放链接
     */
    public String getPlayurl() {
        // Returns the first entry starting with rtmp, in list order. It returns null when the list
        // is empty or no entry matches.
        for (String url : pullSteam) {
            if (url.startsWith("rtmp")) {
                return url;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints only selected fields and leaves out the user, counts and stream addresses.
        return "ShortVideo{" +
                "vid='" + vid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", video='" + video + '\'' +
                ", desc='" + desc + '\'' +
                ", right_desc='" + right_desc + '\'' +
                ", _public=" + _public +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", tags='" + tags + '\'' +
                ", created_time='" + created_time + '\'' +
                ", ad_unit_id='" + ad_unit_id + '\'' +
                ", type='" + type + '\'' +
                ", theme=" + theme +
                '}';
    }
}
