/*
 * A single enum instance holds the ShortVideoOutSizeInterface supplied from outside and forwards
 * login checks and analytics events to it. While it is unset or null, isLogin returns false and
 * event does nothing.
 */
package com.cynefen.news.shortvideo;

import com.cynefen.news.shortvideo.base.ShortVideoOutSizeInterface;

public enum  ShortVideoManager {
     INSTANCE;

    public void setOutSizeInterface(ShortVideoOutSizeInterface mOutSizeInterface) {
        this.mShortVideoOutSizeInterface = mOutSizeInterface;
    }

    private ShortVideoOutSizeInterface mShortVideoOutSizeInterface;


    public boolean isLogin(){
        if(mShortVideoOutSizeInterface!= null) {
            return mShortVideoOutSizeInterface.isLogin();
        }
        return false;
    }

    public void event(String msg){
        if(mShortVideoOutSizeInterface!= null) {
            mShortVideoOutSizeInterface.analytics(msg);
        }
    }


}
