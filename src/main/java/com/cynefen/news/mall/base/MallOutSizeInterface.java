/*
 * The login and token source that the mall reaches through MallManager.
 */
package com.cynefen.news.mall.base;

import android.app.Activity;

public interface MallOutSizeInterface {
    void login(Activity activity, int requestCode);

    String getAccessToken();
}
