package com.cynefen.news.netsdk.model.menus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The video channel set. A new VideoMenus has an empty list, so it can stand in when nothing is
 * cached.
 */
public class VideoMenus {

    /**
     * Version of this set, sent back when asking for a newer one; null when never fetched.
     */
    public Integer ver;

    public List<VideoMenu> recomments = new ArrayList<>();

    /**
     * Equal sets from the cache and the network leave the pager as it is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoMenus that = (VideoMenus) o;
        return Objects.equals(ver, that.ver) && Objects.equals(recomments, that.recomments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ver, recomments);
    }
}
