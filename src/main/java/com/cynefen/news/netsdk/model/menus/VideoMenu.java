/*
 * Value equality on name and url, with hashCode built from the same two fields, so a cached
 * channel and an unchanged network one compare equal.
 */
package com.cynefen.news.netsdk.model.menus;

import java.util.Objects;

/**
 * One video channel.
 */
public class VideoMenu {

    public String name;

    /**
     * The video list URL of this channel.
     */
    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoMenu that = (VideoMenu) o;
        return Objects.equals(name, that.name) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
