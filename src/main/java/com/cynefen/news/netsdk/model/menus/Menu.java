package com.cynefen.news.netsdk.model.menus;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One news channel. Serializable, because fragments get it through their arguments.
 */
public class Menu implements Serializable {

    /**
     * 20 is the picture channel and 80 the local channel.
     */
    public Integer id;

    public String name;

    /**
     * The article list URL, or the page itself when type is 1.
     */
    public String url;

    /**
     * 1 shows url as a web page.
     */
    public int type;

    public boolean isnew;

    /**
     * False for the fixed channels the user cannot remove.
     */
    public boolean edit;

    /**
     * Set on the client to mark the selected entry; not part of equality.
     */
    public boolean checked;

    /**
     * Null when the channel has no sub-channels.
     */
    public List<ChildMenuData> childmenudata;

    /**
     * Compares everything the server sends, so an unchanged channel read back from the cache
     * equals the one from the network.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Menu menu = (Menu) o;
        return type == menu.type
                && isnew == menu.isnew
                && edit == menu.edit
                && Objects.equals(id, menu.id)
                && Objects.equals(name, menu.name)
                && Objects.equals(url, menu.url)
                && Objects.equals(childmenudata, menu.childmenudata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, url, type, isnew, edit, childmenudata);
    }
}
