/*
 * Wraps one int that Gson maps from the JSON key value, taken from the field name.
 */
package com.cynefen.news.netsdk.model;

public class AliValue {
    public int value;
}
