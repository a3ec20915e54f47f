/*
 * Singleton that builds Retrofit proxies for the portal news and user endpoints. It uses session
 * values (pid and suffix, device id, token, push id, channel, context, country) set through its
 * setters, and the interceptors read them when a request is sent. Every proxy gets the
 * common-parameter interceptor, which adds device and version query parameters and headers, and
 * the token interceptor, which adds access_token. The encrypted proxies also get a network
 * interceptor that 3DES-encrypts the request body and turns the reply back into plain JSON before
 * Gson parses it. NullOnEmptyConverterFactory runs ahead of Gson, so an empty body converts to
 * null.
 */
package com.cynefen.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.foresight.commonlib.c.Base64;
import com.foresight.commonlib.c.SecretUtils;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.netsdk.api.NewsApi;
import com.cynefen.news.netsdk.api.NewsApiNoEncrypt;
import com.cynefen.news.netsdk.api.UserApi;
import com.cynefen.news.netsdk.utils.NetConfig;
import com.cynefen.news.netsdk.utils.Utils;
import com.cynefen.utils.DeviceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsApiManager implements INewsApiManager {
    private int mPid;
    private String mDeviceId;
    private String mToken;
    private String mPlayId;
    /**
     * Static, but the common-parameter interceptor refreshes it on every request rather than
     * setting it once.
     */
    private static String versionName;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Appended directly to the device id to form the imei query parameter; it is set together with
     * the pid through setPid.
     */
    public String mPidSuffix;
    private Context context;
    public static final String BASE_URL = "http://portal-api.example/";
    public static final String BASE_URL_ACT = "http://act.portal-api.example/";
    public static final int TIME_OUT_PERIOD = 20;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object, so setter
     * calls are visible to every proxy it has built.
     */
    private static NewsApiManager ourInstance = new NewsApiManager();

    private String countryCode = "SA";

    private NewsApiManager() {
    }

    public static NewsApiManager getInstance() {
        return ourInstance;
    }

    /**
     * Network interceptor used by getNewsApi and getUserApi. Both branches end in decryptResponse;
     * only a request with a body is re-encoded, so a GET is sent unchanged but its reply is still
     * decrypted.
     */
    private Interceptor getDescyptInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                RequestBody body = request.body();
                if (body == null) {     //请求为空
                    Response response = chain.proceed(request);
                    return decryptResponse(request, response);
                } else {                //如果请求不为空
                    // The original body is fully serialized into memory, and the 3DES CBC output
                    // of those bytes becomes the new form-encoded body.
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    //加密
                    MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                    body = RequestBody.create(mediaType, SecretUtils.des3EncodeCBC(SecretUtils.DES_KEY, SecretUtils.DES_IV, buffer.readByteArray()));
                    //新的请求
                    request = request.newBuilder()
                            .header("Content-Type", body.contentType().toString())
                            .header("Content-Length", String.valueOf(body.contentLength()))
                            .header("Accept-Encoding", "gzip,deflate")
                            .method(request.method(), body)
                            .build();
                    // The rebuilt request uses header(), which replaces rather than adds.
                    // Content-Length therefore matches the encrypted body, and the explicit
                    // Accept-Encoding replaces the value OkHttp's bridge set earlier.
                    Response response = chain.proceed(request);

                    return decryptResponse(request, response);
                }
            }
        };
    }

    //解密并返回response
    private Response decryptResponse(Request request, Response response) throws IOException {
        // Network interceptors see the raw wire bytes, so a gzip-compressed reply arrives still
        // compressed and is unpacked here. The rebuilt response copies only code, message and
        // protocol; with no Content-Encoding header on it, OkHttp does not decompress it again.
        // bytes() consumes the original body, so from here only responseByte holds it.
        byte[] responseByte = response.body().bytes();
        byte[] unzippedByte;
        // A body that is not gzip makes GZIPInputStream throw, and the raw bytes are then used as
        // they are.
        try {
            unzippedByte = unGzip(responseByte); //解gzip压缩
        } catch (IOException e) {
            e.printStackTrace();
            unzippedByte = responseByte;
        }
        // The pipeline runs bytes to text, then Base64 decode, then 3DES CBC decrypt with the
        // SecretUtils key and IV, then UTF-8 text wrapped as an application/json body.
        try {
            byte[] decodedByte = Base64.decodeFast(new String(unzippedByte));
            byte[] decreptedResponse = SecretUtils.des3DecodeCBC(SecretUtils.DES_KEY, SecretUtils.DES_IV, decodedByte);
            if (decreptedResponse == null) {
                throw new IOException();
            } else {
                String responseStr = new String(decreptedResponse, "UTF-8");
                return new Response.Builder()
                        .request(request)
                        .code(response.code())
                        .message(response.message())
                        .protocol(response.protocol())
                        .body(ResponseBody.create(MediaType.parse("application/json"), responseStr))
                        .build();
            }
        } catch (IOException e) {
            // Any IOException in the decode path, including the null result above, returns the
            // original wire bytes (not the unzipped ones) with the original status.
            return new Response.Builder()
                    .request(request)
                    .code(response.code())
                    .message(response.message())
                    .protocol(response.protocol())
                    .body(ResponseBody.create(MediaType.parse("application/json"), responseByte))
                    .build();
        }
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and collects them. The stream is
     * closed in finally, even when the header check or a read throws.
     */
    private byte[] unGzip(final byte[] zipBytes) throws IOException {
        GZIPInputStream gzi = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(zipBytes);
            gzi = new GZIPInputStream(bais);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int num = 0;
            while (num >= 0) {
                num = gzi.read(buf, 0, buf.length);
                if (num > 0) {
                    out.write(buf, 0, num);
                }
            }
            return out.toByteArray();
        } finally {
            if (gzi != null) {
                gzi.close();
            }
        }
    }

    @Override
    public NewsApi getNewsApi() {
        // Same proxy as getNewsApi(Map), without the extra query-parameter interceptor.
        return getNewsApi(null);
    }

    @Override
    public NewsApi getNewsApi(final Map<String, String> commenParams) {
        // Each call builds a new client and proxy and nothing is cached, so a caller that wants
        // one connection pool must keep the returned proxy.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(TIME_OUT_PERIOD, TimeUnit.SECONDS);
        // Added first among the application interceptors, so it logs the request before the common
        // parameters and token are attached, and sees the response only after decryption.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return getTokenHeader(chain);
            }
        });
        builder.addInterceptor(mCommonParameterInterceptor);

        // Values are added with addEncodedQueryParameter, so they must already be percent-encoded;
        // a name already present in the URL gets a second entry rather than being replaced.
        if (commenParams != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Set<String> keys = commenParams.keySet();
                    Request request = chain.request();
                    HttpUrl httpUrl = request.url().newBuilder().build();
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                    for (String key : keys) {
                        urlBuilder.addEncodedQueryParameter(key, commenParams.get(key));
                    }
                    httpUrl = urlBuilder.build();
                    request = request.newBuilder().url(httpUrl).build();
                    return chain.proceed(request);
                }
            });
        }

        // This runs after every application interceptor, so it encrypts the final body; the query
        // parameters added above stay in the URL in plain text.
        builder.addNetworkInterceptor(getDescyptInterceptor());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(NewsApi.class);
    }

    @Override
    public NewsApiNoEncrypt getNewsApiNoEncrypt() {
        // Same client as getNewsApi minus the encryption interceptor; here the common-parameter
        // interceptor comes before logging, so the log shows the added query parameters and
        // headers.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(TIME_OUT_PERIOD, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(mCommonParameterInterceptor);
        builder.addInterceptor(logging);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return getTokenHeader(chain);
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(NewsApiNoEncrypt.class);
    }

    @Override
    public UserApi getUserApi() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(TIME_OUT_PERIOD, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        builder.addInterceptor(mCommonParameterInterceptor);
        // Network interceptors always run after all application interceptors, so the token
        // interceptor added below still runs before encryption; this proxy uses BASE_URL_ACT.
        builder.addNetworkInterceptor(getDescyptInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return getTokenHeader(chain);
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_ACT)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(UserApi.class);
    }

    /**
     * Shared by every proxy this manager builds. The version name is re-read on each request and
     * falls back to NetConfig.VERSION_NAME when null or empty.
     */
    private Interceptor mCommonParameterInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            versionName = Utils.getAppVersionFromSD(context);
            if (null == versionName || "".equals(versionName)) {
                versionName = NetConfig.VERSION_NAME;
            }
            Request originalRequest = chain.request();
            // imei is plain concatenation: device id "abc" with suffix "_1" gives "abc_1", and an
            // unset part becomes the text "null".
            HttpUrl modifiedUrl = originalRequest.url().newBuilder()
                    .addQueryParameter("osv", Build.MODEL)
                    .addQueryParameter("imei", mDeviceId + mPidSuffix)
                    .addQueryParameter("PlayerID", TextUtils.isEmpty(mPlayId) ? "" : mPlayId)
                    .addQueryParameter("dm", Build.MANUFACTURER)
                    .addQueryParameter("mt", "1")
                    .addQueryParameter("lan", "Arabic")
                    .addQueryParameter("sv", versionName) //versionName
                    .addQueryParameter("vc", String.valueOf(NetConfig.VERSION_CODE)) //versionCode
                    .addQueryParameter("pid", String.valueOf(mPid))
                    .build();
            Request.Builder requestBuilder = originalRequest.newBuilder().url(modifiedUrl);
            requestBuilder.addHeader("PlayerID", TextUtils.isEmpty(mPlayId) ? "" : mPlayId);
            // channel must be set to a non-null value before requests, since OkHttp's addHeader
            // rejects null values.
            requestBuilder.addHeader("channel", channel);
            requestBuilder.addHeader("sv", versionName);
            requestBuilder.addHeader("country-code", countryCode);
            // With no context set, the device-identifier headers go out as empty strings instead
            // of throwing.
            requestBuilder.addHeader("udid", context == null ? "" : Utils.getHeaderUUID(context));
            requestBuilder.addHeader("UniqueId", context == null ? "" : Utils.getUniqueID(context));
            requestBuilder.addHeader("AndroidId", context == null ? "" : DeviceUtils.getAndroidId(context));
            requestBuilder.addHeader("TelephoneDeviceId", context == null ? "" : DeviceUtils.getDeviceId(context));
            requestBuilder.addHeader("AdId", context == null ? "" : DeviceUtils.getAdId(context));
            requestBuilder.addHeader("pid", String.valueOf(mPid));
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    /**
     * Adds access_token only when the token is non-null and non-empty; otherwise the request
     * passes through unchanged.
     */
    private Response getTokenHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (mToken != null && !mToken.isEmpty()) {
            builder.addHeader("access_token", mToken);
        }
        request = builder.build();
        return chain.proceed(request);
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public void setPlayId(String playId) {
        this.mPlayId = playId;
    }

    /**
     * Sets both values the common-parameter interceptor reads: the pid parameter and header, and
     * the suffix appended to imei.
     */
    public void setPid(int Pid, String pidSuffix) {
        mPid = Pid;
        mPidSuffix = pidSuffix;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Inner non-static class, so each instance holds a reference to the manager. Registered before
     * Gson, it wraps whichever converter Retrofit finds after it.
     */
    public class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    // Only a known length of zero maps to null; an unknown length (-1) still goes
                    // to the delegate.
                    if (body.contentLength() == 0) {
                        return null;
                    }
                    return delegate.convert(body);
                }
            };
        }

    }
}
