/*
 * Event carrying a country code and a country name, both set once in the constructor and read as
 * public fields.
 */
package com.cynefen.news.event;

public class ChangeLocation {
    public String mCountryCode;
    public String mCountryName;
    public ChangeLocation(String code,String name){
        mCountryCode = code;
        mCountryName = name;
    }
}
