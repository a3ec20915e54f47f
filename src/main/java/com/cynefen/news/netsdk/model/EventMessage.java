package com.cynefen.news.netsdk.model;

/**
 * EventBus event whose code names what happened, e.g. the player posts 2 and 5 when it is ready
 * and 3 when playback stops or ends.
 */
public class EventMessage {

    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
