package com.cynefen.news.netsdk.utils;

/**
 * The server environment HttpApiHelper.initHttpApi picks its hosts for.
 */
public enum Env {
    RELEASE
}
