/*
 * Gson paging info holding the rows found, the limit and the offset, all as ints.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class Pagination {

    @SerializedName("rows_found")
    public int rowsFound;
    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;
}
