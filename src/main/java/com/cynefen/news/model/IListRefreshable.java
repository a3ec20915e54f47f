/*
 * Contract for anything whose list content can be reloaded on demand.
 */
package com.cynefen.news.model;

public interface IListRefreshable {
    void refresh();
}
