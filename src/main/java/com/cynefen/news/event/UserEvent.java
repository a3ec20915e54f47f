/*
 * Event wrapping a User object in a public field.
 */
package com.cynefen.news.event;

import com.cynefen.news.netsdk.model.User;

/**
 * 更新用户信息
 */

public class UserEvent {
    public User user;

    public UserEvent(User user) {
        this.user = user;
    }
}
