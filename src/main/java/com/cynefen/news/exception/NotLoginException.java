/*
 * Extends Throwable directly, so catch (Exception e) blocks do not catch it.
 */
package com.cynefen.news.exception;

/**
 * 用户未登录异常
 */
public class NotLoginException extends Throwable {

    public NotLoginException() {
    }
}
