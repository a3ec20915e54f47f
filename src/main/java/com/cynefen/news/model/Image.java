package com.cynefen.news.model;

/**
 * A picture item of the old image list API. The app reads none of its keys, so Gson skips them.
 */
public class Image {

    /**
     * The payload of an image list reply.
     */
    public static class List {
    }
}
