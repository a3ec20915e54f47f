/*
 * Event with no payload; receivers react to its type alone.
 */
package com.cynefen.news.event;

public class KickOffEvent {

    public KickOffEvent() {
    }
}
