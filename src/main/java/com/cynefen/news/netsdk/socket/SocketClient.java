/*
 * Extends the WebSocket client so each connection event is logged under one tag and then handed to
 * an optional SocketListener, which SocketThread supplies. The listener may be given at
 * construction or later through setSocketListener, and every callback checks it for null, so
 * events that arrive before it is set are only logged.
 */
package com.cynefen.news.netsdk.socket;

import android.util.Log;

import com.pusher.java_websocket.client.WebSocketClient;
import com.pusher.java_websocket.drafts.Draft;
import com.pusher.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

public class SocketClient extends WebSocketClient {
    private final String TAG = "SocketClient";

    /**
     * Only this constructor takes a listener; the other two leave it null until setSocketListener
     * is called.
     */
    public SocketClient(URI serverUri, SocketListener listener) {
        super(serverUri);
        this.socketListener = listener;
    }

    public SocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public SocketClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }

    private SocketListener socketListener;

    public interface SocketListener {

        void onOpen(ServerHandshake handshakedata);

        void onMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception ex);

    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        Log.i(TAG, "========> socketClient open");
        if (socketListener != null) {
            socketListener.onOpen(handshakeData);
        }
    }

    @Override
    public void onMessage(String msg) {
        Log.i(TAG, "========> socketClient msg: " + msg);
        if (socketListener != null) {
            socketListener.onMessage(msg);
        }

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "========> socketClient close: " + code + reason);
        // A close with code -1 is logged but not passed on, so the listener hears only closes with
        // any other code.
        if (code != -1) {
            if (socketListener != null) {
                socketListener.onClose(code, reason, remote);
            }
        }

    }

    @Override
    public void onError(Exception ex) {
        Log.i(TAG, "========> socketClient error: " + ex.getMessage());
        ex.printStackTrace();
        if (socketListener != null) {
            socketListener.onError(ex);
        }
    }


    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
    }



}
