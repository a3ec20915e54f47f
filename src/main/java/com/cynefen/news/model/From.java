/*
 * Parcelable model for one JSON text field, nested inside Article. writeToParcel and the Parcel
 * constructor handle that single string. CREATOR lets Article restore it through readParcelable.
 */
package com.cynefen.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class From implements Parcelable {

    @SerializedName("text")
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public From() {
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order.
     */
    protected From(Parcel in) {
        this.text = in.readString();
    }

    public static final Creator<From> CREATOR = new Creator<From>() {
        @Override
        public From createFromParcel(Parcel source) {
            return new From(source);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };
}
