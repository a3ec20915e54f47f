/*
 * Parcelable record for one article: id, type and tagId are copied from an Article, while
 * listIndex, showTime and closeTime stay at 0 after construction for the caller to fill. The
 * nested List groups such records with a request id and post time under Gson key names.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.cynefen.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportArticle implements Parcelable{
    public static class List {
        @SerializedName("items")
        public ArrayList<ReportArticle> items;

        @SerializedName("request_id")
        public String requestId;

        @SerializedName("post_time")
        public long postTime;
    }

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

    public ReportArticle(Article article){
        this.id = article.id;
        this.type = article.type;
        this.tagId = article.tagId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order string, int, string, int, long, long must match the reads below field for field,
     * or values shift into the wrong fields.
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
