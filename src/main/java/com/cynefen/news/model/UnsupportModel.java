/*
 * Stateless fallback row returned by NewsFactory when no supported type matches.
 */
package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

public class UnsupportModel implements ItemContent{

    public UnsupportModel(){}

}
