/*
 * Feed item parsed by Gson from JSON and passed between Android components as a Parcelable; it
 * also serves as a multitype list item. The type field takes one of the TYPE_ constants, while
 * uiType is a separate value for the adapter. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and the nested From must itself be Parcelable. The inner List
 * class wraps one page: its items, the last index and one ad slot.
 */
package com.cynefen.news.netsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import me.drakeet.multitype.ItemContent;

public class Article implements Parcelable, ItemContent {

    // type
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_SUBJECT = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;


    @SerializedName("id")
    public String id;
    @SerializedName("from")
    public From from;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("date")
    public String date;
    @SerializedName("thumbs")
    public ArrayList<String> thumbs;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;

    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("badge")
    public String badge;

    /**
     * ui type in adapte
     */
    @SerializedName("ui_type")
    public int uiType;


    public Article() {
    }

    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (id, from, detailUrl, title, type, date, thumbs, tagId, uiType, badge)
     * differs from the declaration order but must match the constructor's read order exactly;
     * adding a field means inserting it at the same position in both, or every later value lands
     * in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.from, flags);
        dest.writeString(this.detailUrl);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.date);
        dest.writeStringList(this.thumbs);
        dest.writeString(this.tagId);
        dest.writeInt(this.uiType);
        dest.writeString(this.badge);
    }

    /**
     * Reads in write order; From's class loader is passed so readParcelable can find From's
     * CREATOR.
     */
    protected Article(Parcel in) {
        this.id = in.readString();
        this.from = in.readParcelable(From.class.getClassLoader());
        this.detailUrl = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.date = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so thumbs can be
        // null after unparceling.
        this.thumbs = in.createStringArrayList();
        this.tagId = in.readString();
        this.uiType = in.readInt();
        this.badge = in.readString();
    }



    /**
     * Inside Article this name shadows java.util.List, which is why the fields here are declared
     * as ArrayList.
     */
    public static class List {
        @SerializedName("last_index")
        public String lastIndex;
        @SerializedName("items")
        public ArrayList<Article> items;
        @SerializedName("admob")
        public AdModel admob;
    }

}
