/*
 * Page side of the app's WebView bridge (the Java side is BridgeWebView; BridgeUtil describes the
 * messages). It defines window.WebViewJavascriptBridge and then fires the
 * 'WebViewJavascriptBridgeReady' event on document.
 *
 *   bridge.init(defaultHandler)            start handling the app's messages; defaultHandler
 *                                          (optional) gets those that name no handler
 *   bridge.registerHandler(name, handler)  handler(data, responseCallback) for app calls to name
 *   bridge.callHandler(name, data, cb)     call the app's handler name; cb(responseData) optional
 *   bridge.send(data, cb)                  send data to the app's default handler
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var MESSAGE_URL = 'wvjbridge://message/';
    var READY_URL = 'wvjbridge://ready';

    var messageHandlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;
    // Messages from the app that arrive before init(); null once they have been handled.
    var receivedMessages = [];
    var initialized = false;

    // Each URL goes through its own hidden frame, so quick messages do not replace each other.
    function loadUrlInFrame(url) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = url;
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            if (frame.parentNode) {
                frame.parentNode.removeChild(frame);
            }
        }, 0);
    }

    function sendToNative(message) {
        loadUrlInFrame(MESSAGE_URL + encodeURIComponent(JSON.stringify(message)));
    }

    function doSend(handlerName, data, responseCallback) {
        var message = {};
        if (handlerName) {
            message.handlerName = handlerName;
        }
        if (data !== undefined && data !== null) {
            message.data = typeof data === 'string' ? data : JSON.stringify(data);
        }
        if (typeof responseCallback === 'function') {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendToNative(message);
    }

    function dispatchMessageFromNative(message) {
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            respond = function (responseData) {
                var response = {responseId: callbackId};
                if (responseData !== undefined && responseData !== null) {
                    response.responseData = typeof responseData === 'string'
                        ? responseData : JSON.stringify(responseData);
                }
                sendToNative(response);
            };
        }
        var handler = (message.handlerName && messageHandlers[message.handlerName]) || defaultHandler;
        if (!handler) {
            if (window.console) {
                console.log('WebViewJavascriptBridge: no handler for message from the app', message);
            }
            return;
        }
        try {
            handler(message.data, respond);
        } catch (e) {
            if (window.console) {
                console.log('WebViewJavascriptBridge: handler threw', e);
            }
        }
    }

    function init(handler) {
        if (initialized) {
            return;
        }
        initialized = true;
        defaultHandler = handler || null;
        // Later, so that handlers registered right after init() see the queued messages.
        setTimeout(function () {
            var queued = receivedMessages;
            receivedMessages = null;
            for (var i = 0; i < queued.length; i++) {
                dispatchMessageFromNative(queued[i]);
            }
        }, 0);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend(handlerName, data, responseCallback);
    }

    function send(data, responseCallback) {
        doSend(null, data, responseCallback);
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (receivedMessages) {
            receivedMessages.push(message);
        } else {
            dispatchMessageFromNative(message);
        }
    }

    var bridge = {
        init: init,
        registerHandler: registerHandler,
        callHandler: callHandler,
        send: send,
        _handleMessageFromNative: _handleMessageFromNative
    };
    window.WebViewJavascriptBridge = bridge;

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);

    loadUrlInFrame(READY_URL);
})();
