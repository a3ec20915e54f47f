/*
 * Holds the Context passed in; it has no other state.
 */
package com.cynefen.news.model;

import android.content.Context;

public class WebViewLoadComplete {

    public Context mContext;

    public WebViewLoadComplete(Context context){
        mContext = context;
    }
}
