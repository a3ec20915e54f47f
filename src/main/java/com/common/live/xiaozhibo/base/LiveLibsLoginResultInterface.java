package com.common.live.xiaozhibo.base;

import com.common.live.xiaozhibo.bean.LiveLibsUserInfoBean;

/**
 * Reports the outcome of a user info request through success or failure.
 */
public interface LiveLibsLoginResultInterface {
    void success(LiveLibsUserInfoBean liveLibsUserInfoBean);

    void failure(String msg);
}
