/*
 * Holder for a single signature string, with no behavior of its own.
 */
package com.cynefen.news.netsdk.model;

public class AuthInfo {

    public String signature;

}
