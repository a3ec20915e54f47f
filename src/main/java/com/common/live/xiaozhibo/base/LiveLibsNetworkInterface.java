/*
 * Asks for user info and delivers the outcome through the given login callback.
 */
package com.common.live.xiaozhibo.base;

public interface LiveLibsNetworkInterface {
    void getUserInfo(LiveLibsLoginResultInterface loginResultInterface);
}
