/*
 * Robolectric shadow for Geocoder, applied through @Config in LocalNewsTest. isPresent always
 * reports a geocoder. getFromLocation returns an English-locale Address with country code and name
 * for each table city within one degree of the position, and an empty list elsewhere; maxResults
 * is not read.
 */
package com.cynefen.news.feed;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the platform geocoder service: the country of a position near one of a few
 * cities, nothing elsewhere.
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    /**
     * Each row holds latitude, longitude, country code and country name, read by index and cast in
     * getFromLocation.
     */
    private static final Object[][] CITIES = {
            {24.71, 46.68, "SA", "Saudi Arabia"},
            {30.04, 31.24, "EG", "Egypt"},
            {25.20, 55.27, "AE", "United Arab Emirates"},
            {48.86, 2.35, "FR", "France"},
    };

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        for (Object[] city : CITIES) {
            // Both differences must be under one degree: (30.04, 31.24) matches only Egypt, while
            // (40.0, 0.0) matches nothing. With these cities, a position matches at most one row.
            if (Math.abs((double) city[0] - latitude) < 1 && Math.abs((double) city[1] - longitude) < 1) {
                Address address = new Address(Locale.ENGLISH);
                // The address carries the asked position, not the city's coordinates.
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                address.setCountryCode((String) city[2]);
                address.setCountryName((String) city[3]);
                out.add(address);
            }
        }
        return out;
    }
}
