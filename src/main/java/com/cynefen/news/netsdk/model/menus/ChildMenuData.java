package com.cynefen.news.netsdk.model.menus;

import java.io.Serializable;
import java.util.Objects;

/**
 * A sub-channel of a news menu. Serializable, because the list of them travels in an Intent.
 */
public class ChildMenuData implements Serializable {

    public String name;

    /**
     * The article list URL of this sub-channel.
     */
    public String url;

    /**
     * Equal when name and url are equal, so menus read back from the cache match the ones from
     * the network.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChildMenuData that = (ChildMenuData) o;
        return Objects.equals(name, that.name) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
