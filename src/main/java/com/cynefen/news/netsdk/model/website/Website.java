/*
 * Maps one website entry whose JSON keys are capitalised just as the field names are. The fields
 * have no @Expose, so a Gson that requires that annotation would skip them all.
 */
package com.cynefen.news.netsdk.model.website;

import com.google.gson.annotations.SerializedName;

public class Website {

    @SerializedName("Id")
    public int Id;
    @SerializedName("SiteId")
    public int SiteId;
    @SerializedName("SiteName")
    public String SiteName;
    @SerializedName("SiteUrl")
    public String SiteUrl;
    @SerializedName("Country")
    public String Country;
    @SerializedName("Icon")
    public String Icon;
    @SerializedName("ArticleSecondType")
    public int ArticleSecondType;
    @SerializedName("ArticleSecondName")
    public String ArticleSecondName;
    @SerializedName("SiteType")
    public int SiteType;
    @SerializedName("Description")
    public String Description;
    /**
     * Defaults to an empty string, so the value is not null when the JSON lacks trace_id.
     */
    @SerializedName("trace_id")
    public String traceId = "";

}
