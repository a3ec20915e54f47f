/*
 * Holds one type string; TYPE_VIDEO is the only provided value.
 */
package com.cynefen.news.model;

public class ClearRedPoint {
    public final static String TYPE_VIDEO = "TYPE_VIDEO";
    public String type;

    public ClearRedPoint(String type) {
        this.type = type;
    }
}
