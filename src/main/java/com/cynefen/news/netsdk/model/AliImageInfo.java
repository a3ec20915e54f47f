/*
 * Gson mapping of image metadata whose JSON keys are capitalized; each value arrives as an object
 * wrapped in AliValue rather than as a bare number.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliImageInfo {

    @Expose
    @SerializedName("FileSize")
    public AliValue fileSize;
    @Expose
    @SerializedName("ImageHeight")
    public AliValue imageHeight;
    @Expose
    @SerializedName("ImageWidth")
    public AliValue imageWidth;


}
