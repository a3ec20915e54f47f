/*
 * Holds one start-ad entry as Gson fills it from JSON, each field bound to its annotated key. The
 * two times are primitive longs, so a missing key leaves 0, while the boxed fields stay null;
 * @Expose matters only when Gson skips unannotated fields.
 */
package com.cynefen.news.netsdk.model.startad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item  {

    @Expose
    @SerializedName("begintime")
    public long begintime;
    @Expose
    @SerializedName("bottomLogo")
    public Boolean bottomLogo;
    @Expose
    @SerializedName("detailUrl")
    public String detailUrl;
    @Expose
    @SerializedName("duration")
    public Integer duration;
    @Expose
    @SerializedName("endtime")
    public long endtime;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("placeid")
    public Integer placeid;
    @Expose
    @SerializedName("summary")
    public String summary;
}
