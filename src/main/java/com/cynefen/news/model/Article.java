/*
 * Models one feed entry that Gson fills from JSON keys and Android passes between components as a
 * Parcelable, plus a nested List for a page of entries. writeToParcel and the protected Parcel
 * constructor must handle fields in exactly the same order, because a Parcel stores no field
 * names. CREATOR rebuilds instances through that constructor. The nested From is written as a
 * Parcelable and restored with From's class loader.
 */
package com.cynefen.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import me.drakeet.multitype.ItemContent;

public class Article implements Parcelable, ItemContent {
    /**
     * Named values for the type field.
     */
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

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public int type;

    @SerializedName("date")
    public String date;

    @SerializedName("thumbs")
    public ArrayList<String> thumbs;

    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("ui_type")
    public int uiType;

    @SerializedName("badge")
    public String badge;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in Article(Parcel) at the same
        // position, or every later field is misread.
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

    public Article() {
    }

    protected Article(Parcel in) {
        this.id = in.readString();
        // Pairs with writeParcelable above; From's class loader is needed to find its CREATOR.
        this.from = in.readParcelable(From.class.getClassLoader());
        this.detailUrl = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.date = in.readString();
        // createStringArrayList pairs with writeStringList and gives back null when a null list
        // was written.
        this.thumbs = in.createStringArrayList();
        this.tagId = in.readString();
        this.uiType = in.readInt();
        this.badge = in.readString();
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    /**
     * Gson wrapper for one page: the entries, a lastIndex string, and an optional admob ad slot.
     */
    public static class List {
        @SerializedName("items")
        public ArrayList<Article> items;

        @SerializedName("last_index")
        public String lastIndex;

        @SerializedName("admob")
        public AdModel admob;
    }
}
