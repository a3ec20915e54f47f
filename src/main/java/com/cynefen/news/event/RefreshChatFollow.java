/*
 * Event with no payload; receivers act on its type alone.
 */
package com.cynefen.news.event;

public class RefreshChatFollow {
    public RefreshChatFollow() {
    }
}
