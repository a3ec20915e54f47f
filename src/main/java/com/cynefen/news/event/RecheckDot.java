/*
 * Event with no payload; its type alone triggers the receiver's handling.
 */
package com.cynefen.news.event;

public class RecheckDot {
    public RecheckDot() {

    }
}
