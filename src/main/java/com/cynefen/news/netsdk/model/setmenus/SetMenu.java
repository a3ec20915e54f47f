/*
 * Declares an empty model type with no fields or methods, so it carries no data.
 */
package com.cynefen.news.netsdk.model.setmenus;

public class SetMenu {

}
