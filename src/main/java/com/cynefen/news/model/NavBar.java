/*
 * Gson model of a name and url pair, with a nested List holding the navbar array.
 */
package com.cynefen.news.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NavBar {
    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    public static class List {
        public List() {
        }

        @SerializedName("navbar")
        public ArrayList<NavBar> navbar;
    }
}
