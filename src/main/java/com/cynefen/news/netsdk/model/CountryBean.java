package com.cynefen.news.netsdk.model;

/**
 * One entry of the user centre's country list. The fields carry the JSON key names.
 */
public class CountryBean {
    public String country_id;
    public String country_name;
    /**
     * URL of the flag image.
     */
    public String icon;
}
