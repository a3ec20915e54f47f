/*
 * Has no fields; posting it is the whole signal.
 */
package com.cynefen.news.event;

/**
 * 登录事件
 */
public class LoginEvent {

    public LoginEvent() {
    }
}
