// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): the handler for messages sent without a handler name.
package com.github.lzyzsd.jsbridge;

/**
 * Answers every message with a fixed acknowledgement.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
