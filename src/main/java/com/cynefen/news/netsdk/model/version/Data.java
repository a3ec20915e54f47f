package com.cynefen.news.netsdk.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data  {

    /**
     * Typed as Data itself, so each nested version object parses the same way.
     */
    @Expose
    @SerializedName("version")
    public Data version;

}
