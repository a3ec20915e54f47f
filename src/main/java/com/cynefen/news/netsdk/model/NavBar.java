/*
 * Navigation entry with a name and a URL; the nested List wraps the navbar array.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NavBar {

    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String name;

    //当UI展示利用到此beanList时，内部含有List<NavBar>..........  在此处定义
    public static class List {
        /**
         * Inside NavBar, List names the nested class rather than java.util.List, hence ArrayList
         * here.
         */
        @SerializedName("navbar")
        public ArrayList<NavBar> navbar;
    }
}
