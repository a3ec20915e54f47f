/*
 * Holds an error code, an error message and a payload of type T, all set once by the constructor.
 */
package com.cynefen.news.mall.base;

public class JsRespons<T> {
    private T data;
    private String errorMsg;
    private int errorCode;

    public JsRespons(int code, String msg, T data){
        this.errorCode = code;
        this.errorMsg = msg;
        this.data = data;
    }
}
