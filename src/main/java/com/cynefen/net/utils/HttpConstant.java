/*
 * Holds the constants the HTTP layer shares: the connect timeout, the paging direction flags and
 * page size, thumbnail size suffixes, request header names with their fixed values, and base URLs
 * for each API in a release and a development form.
 */
package com.cynefen.net.utils;

public class HttpConstant {
    public static final long CONNECT_TIME_OUT_IN_SEC = 15; // seconds

    public static final int REQUEST_BEFORE = 0; // 下拉，刷新
    public static final int REQUEST_AFTER = 1; // 上拉，更多
    /**
     * Number of items asked for in one page, whichever direction REQUEST_BEFORE or REQUEST_AFTER
     * selects.
     */
    public static final int REQUEST_LIMIT = 20;

    /**
     * Each suffix is an "@" followed by a size letter and the number in its constant's name.
     */
    public static final class ThumbSize {
        public static final String S480 = "@s480"; // 480
        public static final String W128 = "@w128"; // 128宽度
        public static final String W640 = "@w640"; // 640
        public static final String W1024 = "@w1024"; // 1024
    }

    public static final class HttpHeader {

        public static final String AUTHORIZATION = "Authorization";
        /**
         * The trailing space matters: joining this prefix and a token "abc" gives "Bearer abc" as
         * the Authorization value.
         */
        public static final String AUTHORIZATION_PREFIX = "Bearer "; // 授权附加前缀

        public static final String CONTENT_TYPE = "Content-Type";
        public static final String CONTENT_TYPE_DEF = "application/json; charset=UTF-8";

        public static final String SIGN = "sign";
        public static final String PID = "pid";
        public static final String CLIENT_VERSION = "client_version";
        public static final String OS_VERSION = "os_version";

        public static final String RESOLUTION = "resolution"; // 屏幕分辨率 1920X1080

        public static final String NET_TYPE = "net_type"; // 当前手机网络类型，1为2G，2为3G,3为WiFi，4G为4
        public static final String LANGUAGE = "language"; // LANGUAGE=cn
        public static final String USER_LANGUAGE = "user_language"; // 用户选择的语言
        public static final String COUNTRY = "country"; // 国家
        public static final String AREA = "area";
        public static final String PLATFORM = "platform"; // 标识客户端。 1 ios 2 android
        /**
         * Value sent under PLATFORM for this client.
         */
        public static final String PLATFORM_ANDROID = "2"; // 1 ios 2 android

        public static final String DEVICE_ID = "device_id"; // 设备唯一识别
        public static final String TOKEN = "token"; // 用户登录唯一识别

        public static final String PLAYER_ID = "PlayerID";
    }

    /**
     * Both fields hold the same address, so choosing either gives the same host.
     */
    public static final class UserApiUrl {
        public static final String RELEASE = "http://ucenter.portal-one.example/v1/";
        public static final String DEV = "http://ucenter.portal-one.example/v1/";
    }

    public static final class ApiUrl {
        public static final String RELEASE = "http://news.portal-two.example/";
        public static final String DEV = "http://news.portal-two.example/";
    }

    /**
     * Unlike UserApiUrl and ApiUrl, the development address here differs from the release one.
     */
    public static final class AdApiUrl {
        public static final String RELEASE = "http://admob.portal-two.example/";
        public static final String DEV = "http://admob.staging-host.example/";
    }

    /**
     * Every base URL in this class ends with a slash, so a relative path appended after it lands
     * under that prefix.
     */
    public static final class VideoApiUrl {
        public static final String BASE_URL = "http://api.video.portal-one.example/v1/";
        public static final String BASE_TEST_URL = "http://video.staging-host.example/v1/";
    }

    public static final class AdVideoApiUrl {
        public static final String BASE_URL = "http://api.video.portal-one.example/v1/";
        public static final String BASE_TEST_URL = "http://api.video.portal-one.example/v1/";
    }
}
