package com.cynefen.news.netsdk.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data  {

    /**
     * The version object: version number, description and link, as VersionResult holds them.
     */
    @Expose
    @SerializedName("version")
    public VersionResult version;

}
