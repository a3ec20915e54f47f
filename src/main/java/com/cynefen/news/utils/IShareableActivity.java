/*
 * Implemented by types that must be handed a Facebook SDK CallbackManager.
 */
package com.cynefen.news.utils;

import com.facebook.CallbackManager;

public interface IShareableActivity {
    void setShareCallbackMananger(CallbackManager callbackMananger);
}
