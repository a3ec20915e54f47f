/*
 * Describes one theme attached to a short video by id, name and template. It is Serializable so it
 * can travel inside a serialized ShortVideo.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemesVideo implements Serializable{
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("theme")
    @Expose
    public String theme;
    @SerializedName("template")
    @Expose
    public String template;
}
