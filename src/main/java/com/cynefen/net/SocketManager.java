/*
 * Keeps one shared WebSocket session: a lazily built singleton owns a SocketThread, registers
 * itself as its listener and forwards open, close, error and message events to one optional
 * SocketMsgListener. After the server sends a "bind" message, a timer sends a ping every three
 * seconds until the socket closes. reconnectSocket retries at once and again on ticks of a
 * five-second timer, and reports failure when it runs out unless onOpen cancels it first.
 */
package com.cynefen.net;

import android.os.CountDownTimer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cynefen.news.netsdk.socket.SocketClient;
import com.cynefen.news.netsdk.socket.SocketThread;
import com.cynefen.news.utils.ObjUtils;
import com.pusher.java_websocket.handshake.ServerHandshake;

public class SocketManager implements SocketClient.SocketListener {

    private SocketThread socketThread;

    private static SocketManager socketManager;
    private SocketMsgListener socketMsgListener;
    /**
     * Set just before connectTimer starts so its first tick is swallowed instead of repeating the
     * attempt reconnectSocket has just made.
     */
    private boolean skipConnectTick;

    private final String TAG = "SocketManager";

    /**
     * The second null check inside the lock stops two racing first callers from each building a
     * manager.
     */
    public static SocketManager getInstance() {
        if (socketManager == null) {
            synchronized (SocketManager.class) {
                if (socketManager == null) {
                    socketManager = new SocketManager();
                }
            }
        }
        return socketManager;
    }

    private SocketManager() {

    }

    /**
     * The first call builds and starts the thread with this manager as listener; later calls only
     * ask the same thread to connect again.
     */
    public void startSocket() {
        if (socketThread == null) {
            socketThread = new SocketThread();
            socketThread.setSocketListener(this);
            socketThread.start();
        } else {
            socketThread.connectSocket();
        }
    }

    /**
     * The flag must be set before start, or the timer's first tick would reconnect a second time
     * at once.
     */
    public void reconnectSocket() {
        reconnect();
        skipConnectTick = true;
        connectTimer.start();
    }

    /**
     * Closing first also cancels the ping timer, so the old session's pings stop before the new
     * connection starts.
     */
    private void reconnect() {
        closeSocket();
        if (socketThread == null) {
            socketThread = new SocketThread();
            socketThread.setSocketListener(this);
            socketThread.start();
        } else {
            socketThread.connectSocket();
        }
    }

    /**
     * Cancels only the ping timer; a running connectTimer keeps retrying.
     */
    public void closeSocket() {
        if (socketThread != null) {
            socketThread.stopSocket();
        }
        countDownTimer.cancel();
    }

    public void sendMsg(String msg) {
        if (socketThread != null) {
            socketThread.sendMsg(msg);
        }
    }

    /**
     * Cancelling here stops further retries and keeps onReconnctFinished(false) from firing.
     */
    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (socketMsgListener != null) {
            socketMsgListener.onConnected();
        }
        connectTimer.cancel();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        countDownTimer.cancel();
        if (socketMsgListener != null) {
            socketMsgListener.onClose();
        }
    }

    /**
     * The parsed callback runs only when type exists and is not JSON null, with a missing or null
     * client_id passed as ""; the raw text is always forwarded afterwards.
     */
    @Override
    public void onMessage(String msg) {
        JsonObject obj = ObjUtils.json2JsonObj(msg);
        JsonElement type = obj.get("type");
        JsonElement clientID = obj.get("client_id");
        JsonElement content = obj.get("data");
        if (type != null && !type.isJsonNull()) {
            String typeStr = type.getAsString();
            if (socketMsgListener != null)
                socketMsgListener.onMessage(typeStr, clientID == null || clientID.isJsonNull() ? "" : clientID.getAsString(), content);
            if ("bind".equals(typeStr)) {
                countDownTimer.start();
            } else if ("ping".equals(type)) {
            }
        }
        if (socketMsgListener != null) {
            socketMsgListener.onMessage(msg);
        }
    }

    @Override
    public void onError(Exception e) {
        if (socketMsgListener != null)
            socketMsgListener.onError(e);
    }

    /**
     * Only one listener is held; null silences all callbacks.
     */
    public void setSocketMsgListener(SocketMsgListener socketMsgListener) {
        this.socketMsgListener = socketMsgListener;
    }

    public interface SocketMsgListener {
        void onConnected();

        void onClose();

        void onError(Exception e);

        void onMessage(String msg);

        void onMessage(String type, String clientID, JsonElement content);

        void onReconnctFinished(boolean success);
    }

    /**
     * 每3秒发送一次 ping
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 3000) {
        // With Long.MAX_VALUE as the length, this keeps pinging every 3000 ms until cancelled.
        @Override
        public void onTick(long millisUntilFinished) {
            sendMsg("{\"type\":\"ping\"}");
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * 客户端断开时,5秒内每2.5秒重试一次链接
     */
    private CountDownTimer connectTimer = new CountDownTimer(5 * 1000, 2500) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (skipConnectTick) {
                skipConnectTick = false;
                return;
            }
            reconnect();
        }

        // Reached only when no open cancelled the timer within five seconds.
        @Override
        public void onFinish() {
            connectTimer.cancel();
            if (socketMsgListener != null) {
                socketMsgListener.onReconnctFinished(false);
            }
        }
    };
}
