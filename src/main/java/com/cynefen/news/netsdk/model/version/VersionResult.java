/*
 * Gson maps ver, code, description and forcedver by their annotated keys.
 */
package com.cynefen.news.netsdk.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  返回的json结果的对应的实体对象
 */


public class VersionResult  {

    @Expose
    @SerializedName("ver")
    public int ver;
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("forcedver")
    public int forcedver;

    public String link;
}
