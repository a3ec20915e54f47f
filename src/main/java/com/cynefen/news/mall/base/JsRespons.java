package com.cynefen.news.mall.base;

public class JsRespons {
    private String data;
    private String errorMsg;
    private int errorCode;

    public JsRespons(int code, String msg, String data){
        this.errorCode = code;
        this.errorMsg = msg;
        this.data = data;
    }
}
