/*
 * Process-wide access point for the mall's outside login provider. login and getToken forward to
 * the interface given to setOutSizeInterface. Until one is set, login does nothing and getToken
 * returns an empty string.
 */
package com.cynefen.news.mall;

import android.app.Activity;

import com.cynefen.news.mall.base.MallOutSizeInterface;

public enum MallManager {

    INSTANCE;
    private MallOutSizeInterface mMallOutSizeInterface;

    public void setOutSizeInterface(MallOutSizeInterface mallOutSizeInterface) {
        this.mMallOutSizeInterface = mallOutSizeInterface;
    }

    public void login(Activity activity, int requestCode) {
        if (mMallOutSizeInterface != null) {
            mMallOutSizeInterface.login(activity, requestCode);
        }
    }

    public String getToken() {
        if (mMallOutSizeInterface != null) {
            return mMallOutSizeInterface.getAccessToken();
        }
        return "";
    }


}
