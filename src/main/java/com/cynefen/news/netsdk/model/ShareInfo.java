/*
 * Carries the cover, title and link used to share an item, each matched by field name.
 */
package com.cynefen.news.netsdk.model;

public class ShareInfo {
    public String cover;
    public String title;
    public String url;
}
