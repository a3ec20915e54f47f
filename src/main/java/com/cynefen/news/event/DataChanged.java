/*
 * Event with no payload; only its type means anything to receivers.
 */
package com.cynefen.news.event;

public class DataChanged {
    public DataChanged() {

    }
}
