/*
 * One Gson-parsed AWT change record, usable as a multitype list item through ItemContent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import me.drakeet.multitype.ItemContent;

public class AWTRecodeBean implements ItemContent {

    /**
     * Declared as an int, so a fractional JSON value here makes Gson fail the whole parse.
     */
    @SerializedName("change_quantity")
    public int changeQuantity;
    @SerializedName("description")
    public String description;
    @SerializedName("rule_name")
    public String ruleName;
    @SerializedName("uat_name")
    public String uatName;
    @SerializedName("update_date_time")
    public long updateDateTime;

}
