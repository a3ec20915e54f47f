/*
 * Holds a session identifier, which Gson fills from the session_id key by field name.
 */
package com.cynefen.news.netsdk.model;

public class SessionData {
    public String session_id;
}
