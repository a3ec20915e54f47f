/*
 * Opens MallWebActivity with the given URL in EXTRA_DATA_URL; the activity uses its default URL
 * only when that extra is absent.
 */
package com.cynefen.news.mall.ui;

import android.content.Context;
import android.content.Intent;

public class UIHelper {

    public static void startMallActivity(Context context, String dataUrl) {
        Intent intent = new Intent(context, MallWebActivity.class);
        intent.putExtra(MallWebActivity.EXTRA_DATA_URL, dataUrl);
        context.startActivity(intent);
    }
}
