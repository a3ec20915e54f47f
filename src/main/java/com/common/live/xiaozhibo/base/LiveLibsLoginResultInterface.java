/*
 * Callback pair that reports a login attempt as either user info or an error message.
 */
package com.common.live.xiaozhibo.base;

import com.common.live.xiaozhibo.logic.LiveLibsUserInfo;

public interface LiveLibsLoginResultInterface {
    void success(LiveLibsUserInfo liveLibsUserInfoBean);

    void failure(String msg);
}
