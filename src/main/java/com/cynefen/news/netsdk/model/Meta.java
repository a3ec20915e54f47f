/*
 * Status pair of an int code and a message, returned by the email verify, forget and reset
 * password endpoints.
 */
package com.cynefen.news.netsdk.model;

public class Meta {

    public int code;
    public String message;

}
