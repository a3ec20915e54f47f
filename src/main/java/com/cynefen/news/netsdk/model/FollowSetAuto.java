/*
 * Holds a message set once through the constructor; the field stays public and mutable.
 */
package com.cynefen.news.netsdk.model;

public class FollowSetAuto {
    public String message;

    public FollowSetAuto(String message) {
        this.message = message;
    }
}
