/*
 * Passes a result code, latitude, longitude and an Android Address between components as a
 * Parcelable.
 */
package com.cynefen.bean;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {
    public int code;
    public double lat;
    public double lgt;
    public Address location;


    /**
     * Reads in the same order writeToParcel writes: code, lat, lgt, then the Address, loaded with
     * Address's class loader. A null Address written by writeParcelable reads back as null.
     */
    public LocationInfo(Parcel in) {
        code=in.readInt();
        lat=in.readDouble();
        lgt=in.readDouble();
        location=in.readParcelable(Address.class.getClassLoader());
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    /**
     * Leaves code and coordinates at 0 and location null until the caller sets them.
     */
    public LocationInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lgt);
        dest.writeParcelable(this.location,flags);
    }
}
