/*
 * Gson model of a push message: a method name, an args block, and a v3 block holding a numeric
 * type and a data payload. @SerializedName binds each field to its JSON key, and @Expose matters
 * only if the Gson instance excludes fields without it.
 */
package com.cynefen.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushDataV2 {
    @Expose
    @SerializedName("method")
    public String method;

    @Expose
    @SerializedName("args")
    public Args args;

    @Expose
    @SerializedName("v3")
    public V3 v3;

    /**
     * Args keys use snake case, so JSON detail_url fills detailUrl; Data below reads the
     * camel-case key detailUrl instead.
     */
    public static class Args {
        @Expose
        @SerializedName("detail_url")
        public String detailUrl;

        @Expose
        @SerializedName("tag_id")
        public int tagId;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("id")
        public String id;
    }

    public static class V3 {

        @Expose
        @SerializedName("data")
        public Data data;

        @Expose
        @SerializedName("type")
        public int type;
    }

    /**
     * Counts and timestamps such as like_count and viewer_count are kept as strings, so callers
     * parse them before doing arithmetic.
     */
    public static class Data {
        // 视频直播独个字段
        @Expose
        @SerializedName("articleId")  //文章ID
        public String articleId;

        @Expose
        @SerializedName("nickname") //用户昵称
        public String  nickname;


        @Expose
        @SerializedName("frontcover") //直播封面
        public String  frontcover;

        @Expose
        @SerializedName("like_count") //点赞数
        public String  like_count;

        @Expose
        @SerializedName("update_at") //更新时间
        public String  update_at;

        @Expose
        @SerializedName("viewer_count")//在线观众数
        public String  viewer_count;

        @Expose
        @SerializedName("headpic")//头像地址
        public String  headpic;

        @Expose
        @SerializedName("identifier")//用户ID
        public String  identifier;

        @Expose
        @SerializedName("groupid")//im群组ID
        public String  groupid;

        @Expose
        @SerializedName("groupid_title")//im群组标题
        public String  groupid_title;

        @Expose
        @SerializedName("detailUrl")
        public String  detailUrl;

        /**
         * openType and V3.type are primitives, so a missing key leaves them at 0.
         */
        @Expose
        @SerializedName("openType")
        public int openType;


        @Expose
        @SerializedName("resourceType")
        public String resourceType;

        @Expose
        @SerializedName("pullSteam")
        public ArrayList<String> pullSteam;//视频拉流地址

    }
}
