/*
 * Collects endpoint URLs, SDK settings, callback key names and process-wide flags as static fields
 * of one class. Each endpoint string joins a base URL and a path, and because both parts are
 * constants the result is fixed at compile time. Several fields are non-final statics, so they act
 * as mutable state shared by every caller in the process, with no synchronization.
 */
package com.common.live.xiaozhibo.base;

/**
 * 常量
 */

public class LiveLibsConstants {

    public static final String BASE_URL = "http://live.example/";
    public static final String BASE_URL_AD = "http://admob.example/";
    public static final String BASE_URL_ANALYSIS = "http://analysis.example/";
    public static final String BASE_USER_CENTER_URL = "http://ucenter.example";
    /**
     * IM sdk 相关
     */
    public static final String COS_APPID = "YOUR_COS_APPID";
    public static final String COS_BUCKET = "wllive";
    public static final int IMSDK_APPID = 0; // YOUR_IMSDK_APPID
    public static final int IMSDK_ACCOUNT_TYPE = 0; // YOUR_IMSDK_ACCOUNT_TYPE
    /**
     * BASE_URL ends with a slash, so paths joined to it start without one and the result has
     * exactly one separator.
     */
    public static final String GET_CHAT_ROOM_INFO = BASE_URL + "v1/live/chatroom/chatRoomList"; //获取聊天室数据
    public static final String GET_USER_Chat = BASE_URL + "v1/live/user/getInfoByUserId";//获取用户信息（聊天室）  用户信息
    public static final String GET_USER_INFO = BASE_URL + "v1/live/user/userInfo";//获取没有互踢的用户信息   个人信息
    public static final String POST_GET_USER_INFO = BASE_URL + "v1/live/user/getInfoByIdentifier";//获取用户信息（IM聊天室）
    public static final String POST_CHAT_ROOM_REPORT = BASE_URL + "v1/live/chatroom/chatRoomReport";//直播间举报

    /**
     * 直播视频推广下载
     */
    public static final String USER_Video_DownLoad = BASE_URL + "v1/live/shareDown/userVideoDownLoad";//用户下载小视频
    public static final String USER_DownLoad_Video = BASE_URL + "v1/live/shareDown/userDownLoadVideo";//用户是否登陆直播间用来播放小视频
    public static final String USER_Share_Video = BASE_URL + "v1/live/shareDown/userShareVideo";//用户分享小视频主播信息

    /**
     * BASE_USER_CENTER_URL has no trailing slash, so this path supplies its own leading one.
     */
    public static final String USER_LOGIN = BASE_USER_CENTER_URL + "/v1/auth/token";//用户登陆

    public final static String c = BASE_URL_ANALYSIS + "mobile/addDevice";//设备统计
    /**
     * Non-final static that starts false; a value set anywhere stays visible to all later readers
     * until reset.
     */
    public static boolean hasMore = false;//点击更多是否出现分享按钮
    public static final String SVR_RETURN_DATA = "data";
    public static boolean isCollect = false;//收藏状态(true则为已收藏)

    /**
     * Both stay null until some code assigns them, so readers must handle null.
     */
    public static String sha1_android_id;//设备唯一
    public static String sha1_advertising_id;//用户唯一ID


    /**
     * 广告相关
     */
    public static int ShareUp = 8;//分享icon点击次数
    public static int pictureRecommend = 11;//图片调用次数
    public static int VideoEnd = 7;//视频结束调用次数
    public static int VideoRecommend = 5;//视频推荐区调用次数
    public static String appflyUrl = "https://app.appsflyer.com/";//广告apk渠道下载统计地址
    public static String NewMore = "newMore";//显示新SharePopupWindow调用接口
    public static String KeyMore = "more";//老SharePopupWindow回调接口
    public static String advertising_id;
    /**
     * OpenIdKey and OpenId hold different strings, so lookups with one will not find entries
     * stored under the other.
     */
    public static String OpenIdKey = "origin_ad_id";//每个频道独有ID
    public static String OpenId = "ad_id";//每个频道独有ID
    public static String OpenIconKey = "OpenIconKey";//Icon回调接口
    public static String OpenTitleKey = "OpenTitleKey";//Title回调接口
    public static String OpenTimeKey = "OpenTimeKey";//Times回调接口
    public static String OpenDownUrlKey = "OpenDownUrlKey";//DownUrl回调接口
    public static int MessageGD = 3;//统计相关测试
    public static int OpenScreen = 10;//统计相关测试
    public static String adName = "adOpen";//广告开屏回调方法
    public static final String TEST_VIP = "http://staging.example/";


}
