package com.cynefen.news.netsdk.model.menus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The news channel set: the user's channels and the recommended ones. A new Menus has empty
 * lists, so it can stand in when nothing is cached.
 */
public class Menus {

    /**
     * Version of this set, sent back when asking for a newer one; null when never fetched.
     */
    public Integer ver;

    public List<Menu> menus = new ArrayList<>();

    public List<Menu> recomments = new ArrayList<>();

    /**
     * True when the set carries channels the user has not seen yet.
     */
    public boolean isnew;

    /**
     * Set on the client once the user has seen the set; not part of equality.
     */
    public boolean checked;

    /**
     * These two are only carried along, so they keep whatever JSON value the server sends.
     */
    public Object app_ad;

    public Object clientMenu;

    /**
     * Compares everything the server sends, so a cached set equals an unchanged one from the
     * network and the pager is not rebuilt for it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Menus that = (Menus) o;
        return isnew == that.isnew
                && Objects.equals(ver, that.ver)
                && Objects.equals(menus, that.menus)
                && Objects.equals(recomments, that.recomments)
                && Objects.equals(app_ad, that.app_ad)
                && Objects.equals(clientMenu, that.clientMenu);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ver, menus, recomments, isnew, app_ad, clientMenu);
    }
}
