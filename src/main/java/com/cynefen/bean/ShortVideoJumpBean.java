/*
 * Holds a short video's trace id and video id as strings.
 */
package com.cynefen.bean;

public class ShortVideoJumpBean {

    public String shortVideoTraceId;

    public String shortVideoId;

}
