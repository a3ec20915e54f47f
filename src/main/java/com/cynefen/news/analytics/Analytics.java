/*
 * Routes the app's analytics events from one shared enum instance to several SDKs. Bundled events
 * go to Firebase and the Facebook app-events logger, plain actions and errors go to Google
 * Analytics and Countly, and named events go to Kochava. The init methods fill the SDK fields.
 * Every method that uses those fields checks them for null, so an event sent before setup is
 * dropped for that SDK instead of failing. Most logging methods catch and swallow exceptions, so
 * an analytics failure never reaches the caller. The remaining members are string constants that
 * callers pass in as event names, parameter keys and codes.
 */
package com.cynefen.news.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.android.tracker.Feature;
import com.cynefen.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * A single-constant enum gives one instance per JVM, so the SDK handles below are shared by every
 * caller. They stay set for the life of the process once an init method assigns them.
 */
public enum Analytics {
    INSTANCE;

    // google
    private Tracker mTracker;
    /**
     * Set by initFirebaseAnalytics. It stays null if that call never ran or threw, and while it is
     * null the onFirebaseEvent overloads do nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in initFirebaseAnalytics after the Firebase setup, so an exception there also leaves
     * this field null.
     */
    private AppEventsLogger mFacebookLogger;

    /**
     * Sends one event with the same bundle to Firebase, but only while mTracker is set, and to
     * Facebook whenever its logger exists. Both calls share one try block, so if the Firebase call
     * throws, the Facebook call is skipped and only the message is logged under the "newss" tag.
     */
    public void logEventByBundleParams(String eventName,Bundle bundle) {
        try {
            // Firebase logging only runs once a Google Analytics tracker is present
            if (mTracker != null) {
                mFirebaseAnalytics.logEvent(eventName, bundle);
                Log.e("newss", "mFirebaseAnalytics.logEvent");
            }
            if (mFacebookLogger != null) {
                mFacebookLogger.logEvent(eventName, bundle);
            }

        } catch (Exception e) {
            Log.e("newss", "error " + e.getMessage());
        }
    }

    /**
     * Sets up Firebase and stores the channel as its "channel" user property, then creates the
     * Facebook logger. Any exception is swallowed and the fields not yet assigned stay null, so
     * the caller gets no signal that setup failed.
     */
    public void initFirebaseAnalytics(Context applicationContext, String channel) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
            mFirebaseAnalytics.setUserProperty("channel", channel);
            mFacebookLogger = AppEventsLogger.newLogger( applicationContext );
        } catch (Exception e) {

        }
    }

    public void initGoogleAnalytics(Context applicationContext, int analytics_trakcer) {
    }

    /**
     * Builds the Kochava input map with only the app id entry. It passes the application-wide
     * context even when an Activity context is given. If construction throws, mkochavaTracker
     * stays null and onKochavaEvent does nothing.
     */
    public void initkochavaAnalytics(Context applicationContext, String kochavaKey) {
        try {
            final Map<String, Object> initInputItems = new HashMap<String, Object>();
            initInputItems.put(Feature.INPUTITEMS.KOCHAVA_APP_ID, kochavaKey);

            mkochavaTracker = new Feature(applicationContext.getApplicationContext(), initInputItems);
        } catch (Exception e) {

        }
    }
    /**
     * Declared apart from the other SDK fields, but it is shared in the same way. It is null until
     * initkochavaAnalytics succeeds.
     */
    private    Feature mkochavaTracker;


    /**
     * Starts a builder bound to this instance. Nothing is sent until report() is called on it, and
     * a null or empty eventName makes report() send nothing.
     */
    public AnalyticsCreator newsEvent(String eventName) {
        return new AnalyticsCreator(this, eventName);
    }

    /**
     * Sends the event with an empty bundle once initFirebaseAnalytics has assigned
     * mFirebaseAnalytics. Unlike logEventByBundleParams, it does not depend on mTracker and has no
     * try block.
     */
    public void onFirebaseEvent(String eventName) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logs an event with exactly one string parameter. For example, key "news_class" and value
     * "sports" give a bundle holding only that pair.
     */
    public void onFirebaseEvent(String eventName, String key, String value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Copies each entry into the bundle as a string. params must be non-null and hold no null keys
     * or values, because toString() is called on each one and nothing here catches the resulting
     * exception.
     */
    public void onFirebaseEvent(String eventName, Map<String, String> params) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Forwards the name to the Kochava tracker with no extra event data. It is skipped while the
     * tracker is null, and any exception from the SDK is swallowed.
     */
    public void onKochavaEvent(String eventName) {
        try {
            if (mkochavaTracker != null) {
                mkochavaTracker.event(eventName, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flattens the stack trace into one string: each frame followed by a space, then one more
     * space and throwable.toString(). With frames f1 and f2 and an IOException "boom", this gives
     * "f1 f2  java.io.IOException: boom", which the String overload sends to Countly.
     */
    public void reportError(String eventName, Throwable throwable) {
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < stackTrace.length; i++) {
                buffer.append(stackTrace[i]);
                buffer.append(" ");
            }
            // The second argument is a String, so this resolves to the String overload rather than
            // calling this method again.
            INSTANCE.reportError(eventName, buffer.toString() + " " + throwable.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Produces the same text as the Throwable overload. Java picks this overload for any argument
     * whose static type is Exception or a subclass, because it is the more specific match.
     */
    public void reportError(String eventName, Exception exception) {
        try {
            StackTraceElement[] stackTrace = exception.getStackTrace();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < stackTrace.length; i++) {
                buffer.append(stackTrace[i]);
                buffer.append(" ");
            }
            INSTANCE.reportError(eventName, buffer.toString() + " " + exception.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Records one Countly event with count 1 and a single segmentation entry, "error", holding the
     * message. A failure here is only printed as a stack trace.
     */
    public void reportError(String eventName, String error) {
        try {
            HashMap<String, String> segmentation = new HashMap<>();
            segmentation.put("error", error);
            Countly.sharedInstance().recordEvent(eventName, segmentation, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Google Analytics hit with category "Action" only while mTracker is set, but records
     * the action in Countly with count 1 either way. If the Google send throws, the Countly record
     * is skipped too.
     */
    public void event(String action) {
        try {
            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(action).build());
            }
            Countly.sharedInstance().recordEvent(action, 1);
        } catch (Exception e) {
        }
    }

    public static final String APP_NES_NUM = "N";

    /**
     * App type code; currently always "N".
     */
    public static String getAPPNums() {
        // Both branches return the same value as APP_NES_NUM, so the isNewsApp check has no effect
        // on the result.
        if (AppConfig.getInstance().isNewsApp()) {
            return "N";
        }
        return "N";
    }

    /**
     * Codes here are not unique. "01" is shared by ACTION_NEWS, ACTION_REGISTER, ACTION_FACEBOOK,
     * ACTION_RECOMMENT_CHANNER, ACTION_CLICK_VIDEO_RECORD and ACTION_RECHARGE_USER_CENTER, so a
     * logged code alone cannot tell which constant was used.
     */
    public static final String ACTION_NEWS = "01";
    public static final String ACTION_SHORT_VIDEO = "02";

    //action 的状态-事件动作
    public static final String ACTION_STARTING = "00";
    public static final String ACTION_SUCCESS = "1";
    /**
     * Same value as ACTION_STARTING, so these two states look identical once sent.
     */
    public static final String ACTION_NONE = "00";

    public static final String ACTION_FAIL = "2";
    public static final String ACTION_CLICK = "0";
    public static final String ACTION_CANCLE = "1";
    public static final String ACTION_SHARE = "8";
    /**
     * ACTION_COLLECT, ACTION_FEEDBACK, ACTION_REPORT and ACTION_LIVE_SHARE all equal "6". Only the
     * event they are sent with can tell them apart.
     */
    public static final String ACTION_COLLECT = "6";
    public static final String ACTION_FOCUS = "3";
    public static final String ACTION_LIKE = "3";
    public static final String ACTION_PRAISE = "7";
    public static final String ACTION_FEEDBACK = "6";
    public static final String ACTION_READ = "2";
    public static final String ACTION_SPEAK = "4";
    public static final String ACTION_REFRESH = "1";
    public static final String ACTION_WRITE_COMMENT = "4";
    public static final String ACTION_REPORT = "6";
    public static final String ACTION_CLICK_URL = "5";
    public static final String ACTION_GIF = "5";

    public static final String ACTION_ADD_FOCUS = "7";
    public static final String ACTION_BACK_TO_MAIN = "7";
    public static final String ACTION_VIDEO_RECORD = "4";
    public static final String ACTION_RECOMMEND_READ = "9";
    public static final String ACTION_SETTING = "9";
    public static final String ACTION_HISTORY = "8";
    public static final String ACTION_LOOK = "2";
    public static final String ACTION_ENTER_LIVE = "2";
    public static final String ACTION_EXIT_LIVE = "9";
    public static final String ACTION_MY_COMMENT = "3";
    public static final String ACTION_LIVE_SHARE = "6";
    public static final String ACTION_RANKING_LIST = "8";
    /**
     * These two-digit codes overlap ACTION_NEWS ("01") and ACTION_SHORT_VIDEO ("02").
     */
    public static final String ACTION_CLICK_VIDEO_RECORD = "01";
    public static final String ACTION_VIDEO_UPLOAD = "02";
    public static final String ACTION_FIRST_PAGE = "03";
    public static final String ACTION_FIRST_PAGE_REFRESH = "1030112";
    public static final String ACTION_RECOMMENT_REFRESH = "1030111";
    public static final String ACTION_RECOMMENT_REFRESH_MORE = "1030114";
    public static final String ACTION_COMMENT_SUCCESS = "1030142";
    public static final String ACTION_COMMENT_OTHER_SUCCESS = "1030143";

    public static final String ACTION_REGISTER = "01"; //注册
    public static final String ACTION_LOGIN = "02"; //登录
    public static final String ACTION_FACEBOOK = "01";
    public static final String ACTION_GOOGLE = "02";
    public static final String ACTION_LOVE = "1030453"; //点赞
    public static final String ACTION_SET_USER_INFO = "1";
    public static final String ACTION_BEAUTY = "1030451"; //美女
    public static final String ACTION_FUNNY = "1030452"; //搞笑
    public static final String ACTION_SYN = "1030455"; //同步
    public static final String ACTION_CAR = "1030454"; //汽车
    /**
     * Channel codes run from "01" to "15" in two-digit form, with "00" for ACTION_EDIT_CHANNER.
     * The leading zero is part of the string, so "01" and "1" are different values.
     */
    public static final String ACTION_RECOMMENT_CHANNER = "01";
    public static final String ACTION_SHORT_VIDEO_CHANNER = "02";
    public static final String ACTION_NOVEL_CHANNER = "03";
    public static final String ACTION_IMAGE_CHANNER = "04";
    public static final String ACTION_SATIN_CHANNER = "05";
    public static final String ACTION_MORE_READ_CHANNER = "06";
    public static final String ACTION_INTERNATIONAL_CHANNER = "07";
    public static final String ACTION_SYN_CHANNER = "08";
    public static final String ACTION_LOCATION_CHANNER = "09";
    public static final String ACTION_SPORTS_CHANNER = "10";
    public static final String ACTION_CAR_CHANNER = "11";
    public static final String ACTION_TECHNOLOGY_CHANNER = "12";
    public static final String ACTION_TOURISM_CHANNER = "13";
    public static final String ACTION_HEALTH_CHANNER = "14";
    public static final String ACTION_ECONOMICS_CHANNER = "15";
    public static final String ACTION_EDIT_CHANNER = "00";
    public static final String ACTION_EMAIL = "03";
    public static final String ACTION_RECHARGE_LIVE = "02";
    public static final String ACTION_RECHARGE_USER_CENTER = "01";

    // 页面
    public static final String FIRST_PAGE = "03";
    /**
     * Page codes skip "05" and "09". FIRST_PAGE has the same value as ACTION_FIRST_PAGE ("03").
     */
    public static final String NEWS_PAGE = "04";
    public static final String LIVE_PAGE = "06";
    public static final String SHORT_PAGE = "07";
    public static final String COLLECT_PAGE = "08";
    public static final String USER_CENTER_PAGE = "10";
    public static final String RECHARGE_PAGE = "11";

    public static final String MENU_CHANCEL = "menu_chancel";

    /**
     * These strings are sent verbatim as event names. Changing a value, even to fix its spelling,
     * produces a different event name from then on.
     */
    public static final String MAIN_START = "main_start";
    public static final String MAIN_START_PLAYLIVE = "main_start_playlive";
    public static final String MAIN_NEWS = "main_news";
    public static final String MAIN_SHORTVIDEO = "main_shortvideo";
    public static final String MAIN_SHORTVIDEO_FOLLOW = "main_shortvideo_follow";
    public static final String MAIN_NEWS_LAST = "main_news_last";
    public static final String MAIN_LIVE = "main_live";
    public static final String MAIN_CHAT = "main_chat";
    public static final String MAIN_USER = "main_user";

    public static final String CENTER_HISTORY = "center_history";

    //# 我的
    public static final String USER_NOTIFY = "user_notify";
    public static final String USER_CENTER = "user_center";
    public static final String USER_SETTING = "user_setting";

    //# 个人信息
    public static final String USER_DETAIL = "user_detail";

    //# 设置
    public static final String USER_LOGOUT = "user_loginout";

    //# 会员
    public static final String USER_VIP = "user_vips";

    public static final String USER_SIGN = "user_sign";
    public static final String USER_LEVEL = "user_levels";
    public static final String USER_FOLLOW = "user_follow";
    public static final String USER_FANS = "user_fans";
    public static final String USER_WORKS = "user_works";
    public static final String USER_COINS = "user_coins";
    public static final String USER_DIAMOND = "user_diamond";

    //关注
    public static final String USER_FOLLOW_CANCEL = "user_follow_cancel";
    public static final String USER_FOLLOW_ADD = "user_follow_add";
    public static final String USER_EDIT_NAME = "user_edit_name";
    public static final String USER_EDIT_PHOTO = "user_edit_photo";
    public static final String USER_CONNECT = "user_connect";

    public static final String USER_LOGIN_FACEBOOK = "user_login_facebook";
    public static final String USER_LOGIN_GOOGLE = "user_login_google";

    //用户注册与登陆
    public static final String LOGIN_FORGET = "login_forget";
    public static final String LOGIN_RESIGER_FAIL = "login_resiger_fail";
    public static final String LOGIN_EMAIL_SUCCESS = "login_email_success";

    public static final String LOGIN_GETCODE = "login_getcode";
    public static final String LOGIN_RESIGER = "login_resiger";
    public static final String LOGIN_EMAIL = "login_email";
    public static final String LOGIN_RESIGER_COMPLETE = "login_resiger_complete";

    /**
     * The audio-room names mix case, unlike most names here, and are sent exactly as written.
     */
    public static final String AUDIO_ROOM_ENTER_MY = "enter_AudioRoom_from_my";
    public static final String AUDIO_ROOM_ENTER_SEARCH = "enter_AudioRoom_from_search";
    public static final String AUDIO_ROOM_ENTER_HALL = "enter_AudioRoom_from_hall";
    public static final String AUDIO_ROOM_TAKE_MIC = "take_mic";
    public static final String AUDIO_ROOM_BIND_FAIL = "bind_room_error";
    public static final String AUDIO_ROOM_TAKE_MIC_FAIL = "take_mic_fail";
    public static final String AUDIO_ROOM_SOCKET_FAIL = "connect_socket_error";

    // 聊天
    public static final String CHAT_ENTER_ROOM = "chat_enter_room";
    public static final String CHAT_GROUP_SEND = "chat_group_send";
    public static final String CHAT_GROUP_CLICK_AVATOR = "chat_group_click_avator";
    public static final String CHAT_GROUP_ENTER_PERSONAL = "chat_group_enter_personal";
    public static final String CHAT_GROUP_TO_PERSONAL = "chat_group_to_personal";
    public static final String CHAT_PERSONAL_CHAT_ONE = "chat_personal_chat_one";
    public static final String CHAT_PERSONAL_SEND = "chat_personal_send";
    public static final String CHAT_PERSONAL_TO_GROUP = "chat_personal_to_group";
    public static final String CHAT_SERVICE_SEND = "chat_service_send";

    //关闭与转到菜单
    public static final String MAINACTIVITY_CLOSE_3S = "MAINACTIVITY_CLOSE_3S";
    public static final String MAINACTIVITY_CLOSE_5S = "MAINACTIVITY_CLOSE_5S";
    public static final String MAINACTIVITY_CLOSE_S = "MAINACTIVITY_CLOSE_S";
    public static final String MAINACTIVITY_CLOSE_15S = "MAINACTIVITY_CLOSE_15S";
    public static final String MAINACTIVITY_CLOSE_10S = "MAINACTIVITY_CLOSE_10S";

    public static final String SCROLL_PLAY_VIDEO = "scroll_play_video";

    // 搜索
    public static final String SEARCH_START = "search_start";
    public static final String SEARCH_ENTER = "search_enter";
    public static final String SEARCH_BACK = "search_back";
    public static final String SEARCH_CLEAR = "search_clear";
    public static final String SEARCH_DELETE = "search_delete";

    public static final String NEWS_FAR = "news_far";
    public static final String MESSAGE_ENTER = "message_enter";
    public static final String MESSAGE_ENTER_SYSTEM = "message_enter_system";
    public static final String MESSAGE_ENTER_LIKE = "message_enter_like";
    public static final String MESSAGE_ENTER_COMMENT = "message_enter_comment";

    public static final String NEWS_COMMENT = "news_comment";
    public static final String NEWS_RECOMMEND = "news_recommend";
    public static final String NEWS_SHARE = "news_share";
    public static final String NEWS_FONT = "news_font";
    public static final String NEWS_BACK = "news_back";
    public static final String NEWS_DETAIL = "news_detail";
    public static final String NEWS_VIDEO = "news_video";
    public static final String NEWS_LIST = "get_news_list";
    public static final String NEWS_READ = "read_news";
    //小视频
    public static final String SHORTVIDEO_CLOSE_S = "SHORTVIDEO_CLOSE_S";
    public static final String SHORTVIDEO_CLOSE_1S = "SHORTVIDEO_CLOSE_1S";
    public static final String SHORTVIDEO_CLOSE_2S = "SHORTVIDEO_CLOSE_2S";
    public static final String SHORTVIDEO_CLOSE_3S = "SHORTVIDEO_CLOSE_3S";
    public static final String SHORTVIDEO_CLOSE_4S = "SHORTVIDEO_CLOSE_4S";
    public static final String SHORTVIDEO_CLOSE_5S = "SHORTVIDEO_CLOSE_5S";
    /**
     * Unlike the other SHORTVIDEO_CLOSE names, this value ends with an underscore.
     */
    public static final String SHORTVIDEO_CLOSE_BEFOR_READY = "SHORTVIDEO_CLOSE_BEFOR_READY_";
    public static final String SHORTVIDEO_LOADING_1S = "SHORTVIDEO_LOADING_1S";
    public static final String SHORTVIDEO_LOADING_2S = "SHORTVIDEO_LOADING_2S";
    public static final String SHORTVIDEO_LOADING_3S = "SHORTVIDEO_LOADING_3S";
    public static final String SHORTVIDEO_LOADING_4S = "SHORTVIDEO_LOADING_4S";
    public static final String SHORTVIDEO_LOADING_5S = "SHORTVIDEO_LOADING_5S";
    public static final String SHORTVIDEO_LOADING_S = "SHORTVIDEO_LOADING_S";

    public static final String SHORTVIDEO_BACK_WHEN_PLAY = "shortvideo_back_when_play";

    public static final String SHORTVIDEO_DETAIL_PLAY = "shortvideo_detail_play";
    public static final String SHORTVIDEO_GET_TOP = "shortvideo_get_top";
    public static final String SHORTVIDEO_GET_TOP_SUCCESS = "shortvideo_get_top_success";
    public static final String SHORTVIDEO_GET_TOP_FAIL = "shortvideo_get_top_fail";

    public static final String SHORTVIDEO_RECOMMEND_PLAY = "shortvideo_recommend_play";
    public static final String PLAY_VIDEO = "play_video";
    public static final String SHORTVIDEO_LIVE = "shortvideo_live";
    public static final String SHORTVIDEO_READY = "shortvideo_ready";
    public static final String SHORTVIDEO_PLAY = "shortvideo_play";
    public static final String SHORTVIDEO_BACK_BEFORE_READY = "shortvideo_back_before_ready";
    public static final String SHORTVIDEO_CLOSE_AUTO = "shortvideo_close_auto";
    public static final String SHORTVIDEO_DETAIL = "shortvideo_detail";
    public static final String SHORTVIDEO_DETAIL_BACK = "shortvideo_detail_back";
    public static final String SHORTVIDEO_MY_VIDEO = "shortvideo_my_video";

    //短视频
    public static final String SHORTVIDEO_MINE = "shortvideo_mine";
    public static final String SHORTVIDEO_LIST = "shortvideo_list";

    public static final String SHORTVIDEO_LIST_LOAD_FAIL = "shortvideo_list_load_fail";
    public static final String SHORTVIDEO_REFRESH = "shortvideo_refresh";
    public static final String SHORTVIDEO_REFRESH_SUCCESS = "shortvideo_refresh_success";
    public static final String SHORTVIDEO_REFRESH_FAIL = "shortvideo_refresh_fail";
    public static final String SHORTVIDEO_LOAD_MORE = "shortvideo_loadmore";
    public static final String SHORTVIDEO_LOAD_MORE_SUCCESS = "shortvideo_loadmore_success";
    public static final String SHORTVIDEO_LOAD_MORE_FAIL = "shortvideo_loadmore_fail";

    public static final String SHORTVIDEO_LIST_LIKE = "shortvideo_list_like";
    public static final String SHORTVIDEO_LIST_SHARE = "shortvideo_list_share";
    public static final String SHORTVIDEO_LIST_NEXT = "shortvideo_list_next";

    public static final  String MAIN_GETVIDEO_MENU ="main_getvideo_menu";
    public static final  String MAIN_GETVIDEO_MENU_SUCCESS ="main_getvideo_menu_sucess";

    /**
     * These keys are not final, unlike the event-name constants, so any code can reassign them at
     * runtime. KEY_PLAY_VIDEO and KEY_VIDEO_CLASS start with the same value but are separate
     * fields.
     */
    public static String KEY_PLAY_VIDEO ="video_class";
    public static String KEY_NEWS_READ = "news_class";
    public static String KEY_VIDEO_CLASS = "video_class";
    public static final String VIDEO_LIST = "get_video_list";

    /**
     * Starts with the same value as KEY_NEWS_READ. Reassigning one leaves the other unchanged.
     */
    public static String KEY_NEWS_CLASS = "news_class";
    /**
     * Enum constructors are private in any case. This one does no setup, so every SDK field starts
     * null until an init method runs.
     */
    private Analytics() {

    }
    //第一次获取权限
    public static final String REQUEST_PERMISSION_PHONE = "REQUEST_PERMISSION_PHONE";
    /**
     * Each permission has a request name, a success name and a failure name, all uppercase to
     * match the names used here.
     */
    public static final String REQUEST_PERMISSION_SDCARD = "REQUEST_PERMISSION_SDCARD";


    public static final String REQUEST_PERMISSION_PHONE_SUCCESS = "REQUEST_PERMISSION_PHONE_SUCCESS";
    public static final String REQUEST_PERMISSION_SDCARD_SUCCESS= "REQUEST_PERMISSION_SDCARD_SUCCESS";

    public static final String REQUEST_PERMISSION_PHONE_FAILURE = "REQUEST_PERMISSION_PHONE_FAILURE";
    public static final String REQUEST_PERMISSION_SDCARD_FAILURE = "REQUEST_PERMISSION_SDCARD_FAILURE";
    /**
     * Network error names are sent like any other event name. reportError accepts any string, so
     * using these constants is up to the caller.
     */
    public static final String ERROR_GETMENU_NET = "error_getmenu_net";
    public static final String ERROR_LOADMORE_NET = "error_loadmore_net";
    public static final String ERROR_REFRESH_NET = "error_refresh_net";
    public static final String ERROR_NET = "error_net";
    public static final String ERROR_OTHER = "error_other";

    public static final String KOCHAVA_DETAIL_PLAY ="kochava_detail_play";
    public static final String KOCHAVA_LIST_PLAY ="kochava_list_play";

}
