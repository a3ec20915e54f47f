package com.cynefen.news.event;

/**
 * Asks the short video detail screen to hide (true) or show (false) its back button.
 */
public class HiddenBackEvent {
    private final boolean hidden;

    public HiddenBackEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
