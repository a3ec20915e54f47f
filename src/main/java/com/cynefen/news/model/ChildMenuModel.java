/*
 * Wraps a list of ChildMenuData as one multitype list item; the list reference is stored as given.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.menus.ChildMenuData;

import java.util.List;

import me.drakeet.multitype.ItemContent;

public class ChildMenuModel implements ItemContent{
    public List<ChildMenuData> mChildMenuData;

    public ChildMenuModel(List<ChildMenuData> childMenuData) {
        this.mChildMenuData = childMenuData;
    }
}
