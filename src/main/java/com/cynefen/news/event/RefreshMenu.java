/*
 * Event wrapping one Menus instance for receivers.
 */
package com.cynefen.news.event;

import com.cynefen.news.netsdk.model.menus.Menus;

public class RefreshMenu {
    public Menus menus;

    public RefreshMenu(Menus menus) {
        this.menus = menus;
    }
}
