/*
 * Holds one article's display and click data for upload, written by Gson under snake_case keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same six fields in the same order, and CREATOR rebuilds instances through that
 * constructor. The nested List batches items under a request id and a post time.
 */
package com.cynefen.news.netsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 点击和显示要上传的文章数据
 */

public class ReportArticle implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("list_index")
    public int listIndex;
    @SerializedName("show_time")
    public long showTime;
    @SerializedName("close_time")
    public long closeTime;

    /**
     * Copies only the identity fields from the Article, so listIndex, showTime and closeTime stay
     * 0 until the caller sets them.
     */
    public ReportArticle(Article article) {
        id = article.id;
        type = article.type;
        tagId = article.tagId;
    }

    /**
     * Batch envelope for upload; items starts as null until it is assigned.
     */
    public static class List {
        @SerializedName("request_id")
        public String requestId;
        @SerializedName("post_time")
        public long postTime;
        @SerializedName("items")
        public ArrayList<ReportArticle> items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel layout, and the Parcel constructor must read the fields
     * back in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.tagId);
        dest.writeInt(this.listIndex);
        dest.writeLong(this.showTime);
        dest.writeLong(this.closeTime);
    }

    /**
     * Each read must match its write in both type and position; for example, a readInt where
     * writeLong was used would shift every later field.
     */
    protected ReportArticle(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.tagId = in.readString();
        this.listIndex = in.readInt();
        this.showTime = in.readLong();
        this.closeTime = in.readLong();
    }

    public static final Parcelable.Creator<ReportArticle> CREATOR = new Parcelable.Creator<ReportArticle>() {
        @Override
        public ReportArticle createFromParcel(Parcel source) {
            return new ReportArticle(source);
        }

        @Override
        public ReportArticle[] newArray(int size) {
            return new ReportArticle[size];
        }
    };
}
