/*
 * Builds and holds one Retrofit proxy per backend service, and keeps the shared static session
 * values (token, pid, push id, device id, country, context, channel) that its interceptors read on
 * every request. initHttpApi must run before any getter is used: it stores the context and
 * channel, reads the version name, then calls initApiInstance once per service, and until then
 * every getter returns null. Each proxy's client adds one of two header sets, chosen by an isVideo
 * flag, and then a network interceptor adds the connection and channel headers. Because the
 * interceptors read the static fields when a request is sent, setter calls made after
 * initialisation affect the next request without rebuilding any proxy.
 */
package com.cynefen.net;

import android.content.Context;

import com.cynefen.news.netsdk.R;
import com.cynefen.news.netsdk.api.AdVideoHttpApi;
import com.cynefen.news.netsdk.api.AlibabaApi;
import com.cynefen.news.netsdk.api.CommentApi;
import com.cynefen.news.netsdk.api.DataStatisticsApi;
import com.cynefen.news.netsdk.api.FollowApi;
import com.cynefen.news.net.HttpApi;
import com.cynefen.news.netsdk.api.ShortVideoApi;
import com.cynefen.news.netsdk.api.UserHttpApi;
import com.cynefen.news.netsdk.utils.Env;
import com.cynefen.news.netsdk.utils.Utils;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.DeviceUtils;
import com.cynefen.utils.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiHelper {

    private static String channelName;
    /**
     * Sent as the pid header by both header sets; it is 0 until setpId is called.
     */
    private static int pId;
    private static String sToken;
    private static String sOnesignalId;
    private static String sDeviceId;
    private static Context context;
    /**
     * Sent as the country-code header by both header sets; it stays "SA" until setCountryCode
     * replaces it.
     */
    private static String country = "SA";
    private static String versionName;

    public static String getsOnesignalId() {
        return sOnesignalId;
    }

    public static void setsOnesignalId(String sOnesignalId) {
        HttpApiHelper.sOnesignalId = sOnesignalId;
    }

    private HttpApiHelper() {
    }

    public static void setDeviceId(String mDeviceId) {
        sDeviceId = mDeviceId;
    }

    public static void setCountryCode(String countryCode) {
        country = countryCode;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    public static int getpId() {
        return pId;
    }

    public static void setpId(int mpId) {
        pId = mpId;
    }

    public static void initHttpApi(Context context, Env env, String token, String channelName) {
        HttpApiHelper.context = context;
        HttpApiHelper.channelName = channelName;
        // Read once here; when it comes back null or empty, each request falls back to
        // CommonUtils.getVersionName instead.
        versionName = Utils.getAppVersionFromSD(context);

        String host;
        switch (env) {

            case RELEASE:
                host = "http://main-api.example/";
                break;
            default:
                host = "http://main-api.example/";
                break;
        }
        sToken = token;
        // HttpApi, UserHttpApi and AdVideoHttpApi get the getRequestHeader set (isVideo false);
        // the five services below get the getRequestHeaderVideo set, even where they share a base
        // URL with AdVideoHttpApi.
        sHttpApi = initApiInstance(HttpApi.class, host, false);
        sUserHttpApi = initApiInstance(UserHttpApi.class, "http://ucenter.example/v1/", false);
        adVideoHttpApi = initApiInstance(AdVideoHttpApi.class, "http://video-api.example/v1/", false);
        shortVideoApi = initApiInstance(ShortVideoApi.class, "http://video-api.example/v1/", true);
        commentApi = initApiInstance(CommentApi.class, "http://video-api.example/v1/", true);
        followApi = initApiInstance(FollowApi.class, "http://video-api.example/v1/", true);
        alibabaApi = initApiInstance(AlibabaApi.class, "http://video-storage.example", true);
        dataStatisticsApi = initApiInstance(DataStatisticsApi.class, "http://stats-api.example/v1/", true);
    }

    public static HttpApi getInstance() {
        return sHttpApi;
    }

    public static UserHttpApi getUserInstance() {
        return sUserHttpApi;
    }

    public static AdVideoHttpApi getAdVideoInstance() {
        return adVideoHttpApi;
    }

    public static ShortVideoApi getShortVideoInstance() {
        return shortVideoApi;
    }

    public static CommentApi getCommentInstance() {
        return commentApi;
    }

    public static FollowApi getFollowInstance() {
        return followApi;
    }

    public static AlibabaApi getAlibabaInstance() {
        return alibabaApi;
    }

    public static DataStatisticsApi getDataStatInstance() {
        return dataStatisticsApi;
    }

    private static HttpApi sHttpApi;
    private static UserHttpApi sUserHttpApi;
    private static AdVideoHttpApi adVideoHttpApi;
    private static ShortVideoApi shortVideoApi;
    private static CommentApi commentApi;
    private static FollowApi followApi;
    private static AlibabaApi alibabaApi;
    private static DataStatisticsApi dataStatisticsApi;

    /**
     * Each call builds its own OkHttpClient, so the services share no connection pool or
     * interceptor instances, only the static fields the interceptors read. Application
     * interceptors run in the order added (headers, then logging), and the network interceptor
     * runs after OkHttp's own bridge steps, just before the request goes out.
     */
    private static <T> T initApiInstance(Class<T> service, String host, final boolean isVideo) {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                if (isVideo) {
                    return getRequestHeaderVideo(chain);
                }
                return getRequestHeader(chain);
            }
        });
        // channelName must be non-null before the first request, since OkHttp's addHeader rejects
        // null values and this runs for every service.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .addHeader("Connection", "close")
                        .addHeader("channel", channelName);
                request = builder.build();
                return chain.proceed(request);
            }
        });

        // Request line and status only, so token headers stay out of the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(service);
    }

    /**
     * Header set for the non-video services. initHttpApi must have stored a context and
     * setDeviceId must have set a non-null id; otherwise the context calls or OkHttp's null-value
     * check in addHeader throw inside the interceptor.
     */
    private static okhttp3.Response getRequestHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // A null token skips both auth headers; an empty but non-null token still sends "Bearer "
        // with nothing after it.
        if (sToken != null) {
            builder.addHeader("token", sToken);
            builder.addHeader("Authorization", "Bearer " + sToken);
        }
        builder.addHeader("pid", String.valueOf(pId));
        // The same ts value goes into the signature and into the ts header, so the server can
        // rebuild the sign from the headers it receives.
        String ts = DateUtils.getCurrentTime();
        builder.addHeader("sign", signData(ts, sDeviceId));
        builder.addHeader("ts", ts);
        builder.addHeader("Content-Type", "application/json; charset=UTF-8");
        builder.addHeader("platform", "2");
        // A missing push id is sent as an empty string rather than left out, since addHeader
        // cannot take null.
        builder.addHeader("PlayerID", sOnesignalId == null ? "" : sOnesignalId);
        builder.addHeader("device_id", sDeviceId);
        builder.addHeader("DeviceID", sDeviceId);
        builder.addHeader("udid", Utils.getHeaderUUID(context));
        builder.addHeader("UniqueId", Utils.getUniqueID(context));
        builder.addHeader("AndroidId", DeviceUtils.getAndroidId(context));
        builder.addHeader("TelephoneDeviceId", DeviceUtils.getDeviceId(context));
        builder.addHeader("AdId", DeviceUtils.getAdId(context));
        builder.addHeader("country-code", country);
        builder.addHeader("os_version", CommonUtils.getOsVersionName());
        // Prefer the version read at init; if that was null or empty, ask CommonUtils on each
        // request.
        if (null == versionName || "".equals(versionName)) {
            builder.addHeader("client_version", CommonUtils.getVersionName(context));
        } else {
            builder.addHeader("client_version", versionName);
        }
        builder.addHeader("language", context.getString(R.string.language));
        builder.addHeader("user_language", context.getString(R.string.language));
        builder.addHeader("country", context.getString(R.string.country));
        // Width and height are joined with "x"; for example, 1080 and 1920 give "1080x1920".
        builder.addHeader("resolution", CommonUtils.getScreenWidth(context) + "x" + CommonUtils.getScreenHeight(context));

        request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Header set for the video-host services. It sends platform "1" here versus "2" in
     * getRequestHeader, puts the version under "sv" instead of "client_version", and has no
     * language, OS or resolution headers.
     */
    private static okhttp3.Response getRequestHeaderVideo(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Platform", String.valueOf(1));
        builder.addHeader("PlayerID", getsOnesignalId() == null ? "" : getsOnesignalId());
        if (null == versionName || "".equals(versionName)) {
            builder.addHeader("sv", CommonUtils.getVersionName(context));
        } else {
            builder.addHeader("sv", versionName);
        }
        builder.addHeader("pid", String.valueOf(pId));
        builder.addHeader("DeviceID", sDeviceId);
        String ts = DateUtils.getCurrentTime();
        builder.addHeader("sign", signData(ts, sDeviceId));
        builder.addHeader("ts", ts);
        builder.addHeader("udid", Utils.getHeaderUUID(context));
        builder.addHeader("UniqueId", Utils.getUniqueID(context));
        builder.addHeader("AndroidId", DeviceUtils.getAndroidId(context));
        builder.addHeader("TelephoneDeviceId", DeviceUtils.getDeviceId(context));
        builder.addHeader("AdId", DeviceUtils.getAdId(context));
        builder.addHeader("country-code", country);
        // Unlike getRequestHeader, an empty token is treated like null and no Authorization header
        // is sent.
        if (sToken != null && !sToken.isEmpty()) {
            builder.addHeader("Authorization", "Bearer " + sToken);
        }

        request = builder.build();
        return chain.proceed(request);
    }

    /**
     * 请求签名
     */
    private static String signData(String ts, String imie) {
        // Builds "appkey=…&deviceid=…&ts=…" and returns its MD5 through StringUtils.getMD5; a null
        // device id is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("appkey").append("=").append("YOUR_APP_KEY");
        sb.append("&").append("deviceid").append("=").append(imie);
        sb.append("&").append("ts").append("=").append(ts);
        return StringUtils.getMD5(sb.toString());
    }
}
