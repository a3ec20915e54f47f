/*
 * Has no fields, so instances differ only by their type.
 */
package com.cynefen.news.shortvideo.event;

public class RefreshMyVideo {
    public RefreshMyVideo() {
    }
}
