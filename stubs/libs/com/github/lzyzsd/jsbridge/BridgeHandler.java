// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): handles one message sent from the page's JavaScript.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data the message from JavaScript
     * @param function answers the message
     */
    void handler(String data, CallBackFunction function);
}
