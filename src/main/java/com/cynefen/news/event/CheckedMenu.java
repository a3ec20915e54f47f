/*
 * Event wrapping a single Menus instance for receivers to read.
 */
package com.cynefen.news.event;

import com.cynefen.news.netsdk.model.menus.Menus;

public class CheckedMenu {
    public Menus menus;

    public CheckedMenu(Menus menus) {
        this.menus = menus;
    }
}
