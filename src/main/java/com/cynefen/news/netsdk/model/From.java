/*
 * Source label of an Article, read by Gson from the JSON key text and carried through Parcels
 * inside Article.
 */
package com.cynefen.news.netsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class From implements Parcelable {

    @SerializedName("text")
    public String text;


    public From() {
    }

    /**
     * Android looks up this static CREATOR to rebuild From from a Parcel; Article's readParcelable
     * call depends on it.
     */
    public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
        @Override
        public From createFromParcel(Parcel source) {
            return new From(source);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only text; the Parcel constructor reads it back, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    protected From(Parcel in) {
        this.text = in.readString();
    }


}
