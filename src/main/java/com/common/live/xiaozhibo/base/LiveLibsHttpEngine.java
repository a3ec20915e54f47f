package com.common.live.xiaozhibo.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynefen.news.R;
import com.cynefen.utils.CommonUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client for the live hosts. Every request carries the common parameters of the ConfigBean
 * given to init in its query string. The server answers {"errno": int, "msg": String, "data":
 * {...}}; the listener gets those three on the main thread, errno 0 meaning success. A failure
 * before any answer (no network, I/O error, non-2xx status, unreadable body) gets a non-zero errno
 * and a null data.
 */
public class LiveLibsHttpEngine {

    /**
     * errno handed to the listener when no answer of the server could be read.
     */
    private static final int ERRNO_NO_ANSWER = -1;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static LiveLibsHttpEngine sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private ConfigBean mConfig;

    private LiveLibsHttpEngine() {
    }

    public static synchronized LiveLibsHttpEngine getInstance() {
        if (sInstance == null) {
            sInstance = new LiveLibsHttpEngine();
        }
        return sInstance;
    }

    /**
     * The config's non-null fields are added to every later request.
     */
    public void init(Context context, ConfigBean config) {
        initContext(context);
        mConfig = config;
    }

    /**
     * The context is used to check the network before a request and to read its error text.
     */
    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Sends a GET with params (values turned into strings) in the query string.
     */
    public void get(String url, Map<String, ?> params, Listener listener) {
        HttpUrl.Builder builder = buildUrl(url, listener);
        if (builder == null) {
            return;
        }
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                if (param.getValue() != null) {
                    builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        execute(new Request.Builder().url(builder.build()).get().build(), listener);
    }

    /**
     * Sends params as a JSON body.
     */
    public void post(String url, JSONObject params, Listener listener) {
        HttpUrl.Builder builder = buildUrl(url, listener);
        if (builder == null) {
            return;
        }
        String json = params == null ? "{}" : params.toString();
        execute(new Request.Builder().url(builder.build()).post(RequestBody.create(MEDIA_TYPE_JSON, json)).build(), listener);
    }

    /**
     * Returns the url with the common parameters, or null after answering the listener when the
     * url cannot be parsed.
     */
    private HttpUrl.Builder buildUrl(String url, Listener listener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(listener, ERRNO_NO_ANSWER, "bad url: " + url, null);
            return null;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (mConfig != null) {
            addParam(builder, "mt", mConfig.mt);
            addParam(builder, "vc", mConfig.vc);
            addParam(builder, "lan", mConfig.lan);
            addParam(builder, "dm", mConfig.dm);
            addParam(builder, "osv", mConfig.osv);
            addParam(builder, "channel", mConfig.channel);
            addParam(builder, "sv", mConfig.sv);
            addParam(builder, "pid", mConfig.pid);
        }
        return builder;
    }

    private static void addParam(HttpUrl.Builder builder, String name, String value) {
        if (value != null) {
            builder.addQueryParameter(name, value);
        }
    }

    private void execute(Request request, final Listener listener) {
        if (mContext != null && !CommonUtils.isNetworkAvailable(mContext)) {
            deliver(listener, ERRNO_NO_ANSWER, mContext.getString(R.string.livelibs_msg_error_no_network), null);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, ERRNO_NO_ANSWER, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliver(listener, response.code(), response.message(), null);
                        return;
                    }
                    JSONObject json = new JSONObject(body.string());
                    deliver(listener, json.optInt("errno", ERRNO_NO_ANSWER), json.optString("msg"),
                            json.optJSONObject(LiveLibsConstants.SVR_RETURN_DATA));
                } catch (IOException | JSONException e) {
                    deliver(listener, ERRNO_NO_ANSWER, e.getMessage(), null);
                }
            }
        });
    }

    private void deliver(final Listener listener, final int errno, final String msg, final JSONObject data) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(() -> listener.onResponse(errno, msg, data));
    }

    public interface Listener {
        /**
         * Called on the main thread. The engine does not use the returned value; callers return
         * whether they handled the answer.
         */
        boolean onResponse(int errno, String msg, JSONObject data);
    }
}
