/*
 * Event with no data; its type alone is the signal to whoever receives it.
 */
package com.cynefen.news.event;

public class ChangeAvaterFromGoogle {

    public ChangeAvaterFromGoogle() {
    }
}
