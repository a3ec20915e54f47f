/*
 * Gson model of an uploaded image as returned by UserHttpApi.uploadImage: its address, dimensions,
 * name, size, format and provider details.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class ImageSource {

    @SerializedName("url")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("filename")
    public String filename;
    @SerializedName("meta")
    public String meta;
    @SerializedName("size")
    public int size;
    /**
     * Declared as an int, so a value beyond Integer.MAX_VALUE fails to parse.
     */
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("provider")
    public String provider;
    @SerializedName("id")
    public int id;
    @SerializedName("src")
    public String src;
    @SerializedName("format")
    public String format;

}
