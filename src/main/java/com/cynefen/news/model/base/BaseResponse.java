/*
 * Common response envelope holding a numeric status code and a message text.
 */
package com.cynefen.news.model.base;

public class BaseResponse {
    public int code;

    public String msg;

    public boolean isForbidden() {
        return code == 403;
    }
}
