/*
 * Carries one public video id string, set by the constructor.
 */
package com.cynefen.news.shortvideo.event;

public class DeleteVideo {
    public String vid;

    public DeleteVideo(String vid) {
        this.vid = vid;
    }
}
