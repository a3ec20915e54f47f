/*
 * Plain result holder with an int code and a message string.
 */
package com.cynefen.news.netsdk.model;

public class CollectResult {
    public int code;

    public String message;

}
