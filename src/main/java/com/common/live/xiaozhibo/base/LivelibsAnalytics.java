/*
 * Defines event names, grouped by screen, for user actions and share outcomes passed to an
 * analytics call. Every field is a static final string constant, so it is inlined at compile time
 * and the class holds no state. Event values are mostly shortened forms of the field names. Some
 * values repeat across fields, and those fields then report under the same event name.
 */
package com.common.live.xiaozhibo.base;

/**
 * 事件配置
 */

public class LivelibsAnalytics {
    /**
     * 错误弹窗相关
     */
    public final static String LiveLibsErrorDialogFragment_Dismiss = "LiveErrorDialog_dismiss ";


    /**
     * 礼物窗口相关
     */
    public final static String LiveLibsGiftPopupWindow_Btn_Send_Gift = "LiveGiftPopupWindow_send_gift";
    public final static String LiveLibsGiftPopupWindow_Btn_Recharge = "LiveGiftPopupWindow_recharge";

    /**
     * Guard权限界面
     */
    public final static String LiveLibsPermissionsActivity_PositiveButton = "LivePermissions_positiveBtn";
    public final static String LiveLibsPermissionsActivity_NegativeButton = "LivePermissions_negativeBtn";

    /**
     * 信息编辑界面
     */
    public final static String LiveLibsInputTextMsgDialog_Btn_ConfirmBtn = "LiveInputTextMsgDialog_confirmBtn";
    public final static String LiveLibsInputTextMsgDialog_Btn_RlDlg = "LiveInputTextMsgDialog_rlDlg";
    public final static String LiveLibsInputTextMsgDialog_Btn_BarrageBtn = "LiveInputTextMsgDialog_barrageBtn";

    /**
     *用户信息编辑
     */
    public final static String LiveLibsUserInfo_Btn_Iv_Following = "LiveUserInfo_following";
    public final static String LiveLibsUserInfo_Btn_Iv_Cancel_Following = "LiveUserInfo_Cancel_following";
    public final static String LiveLibsUserInfo_Btn_Iv_Close = "LiveUserInfo_close";
    public final static String LiveLibsUserInfo_Btn_Tv_Manage = "LiveUserInfo_Manage";
    public final static String LiveLibsUserInfo_Btn_OnClickNoWord_Tv_Manage = "LiveUserInfo_onClickAllowWord_Manage";

    /**
     * 直播详情相关
     */

    public final static String LiveLibsDetailDialogFragment_Dismiss = "LiveDetailDialog_dismiss ";

    /**
     * 直播列表相关
     */

    public final static String LiveLibsHomeRecyViewAdapter_ExitBtn_Dismiss = "LiveHomeRecyView_exitBtn";
    public final static String LiveLibsHomeRecyViewAdapter_Imageview = "LiveHomeRecyView_imageview";
    public final static String LiveLibsHomeRecyViewAdapter_AlertDialog_Dismiss = "LiveHomeRecyView_dismiss";


    /**
     *分享弹窗
     */

    public final static String LiveLibsShareDialog_Btn_Iv_Instagram = "LiveShareDialogg_instagram";
    public final static String LiveLibsShareDialog_Btn_Iv_Facebook = "LiveShareDialogg_facebook";
    public final static String LiveLibsShareDialog_Btn_Iv_Twitter = "LiveShareDialogg_twitter";
    public final static String LiveLibsShareDialog_Btn_Iv_WhatsAPP = "LiveShareDialogg_whatsApp";
    public final static String LiveLibsShareDialog_Btn_Iv_Copy_Link = "LiveShareDialogg_copy_link";
    public final static String LiveLibsShareDialog_Btn_Iv_Share = "LiveShareDialogg_share";
    /**
     * This value is the lowercase form of the LiveLibsShareDialog_Btn_Iv_WhatsAPP value, so it
     * counts as a separate event only where names are compared case-sensitively.
     */
    public final static String LIVELIBSSHAREDIALOG_BTN_MORE = "livesharedialogg_whatsapp";

    /**
     * 直播支付相关
     */

    public final static String LiveLibsPayProductAdapter_GooglePayViewHolder = "LivePayProduct_googlePayViewHolder";
    /**
     * As with the dismiss events, this value ends with a space.
     */
    public final static String LiveLibsPayActivity_BackPressed = "LivePay_backPressed ";
    public final static String LiveLibsPayActivity_Pay_Success = "LivePayActivity_Pay_Success";
    public final static String LiveLibsPayActivity_Pay_Failure = "LivePayActivity_Pay_Failure";
    /**
     * Share outcome events follow the pattern dialog, platform, result; the FaceBook and WhatsApp
     * cancel values spell the result cancle, and reports show that spelling.
     */
    public final static String ShareDialog_Twiter_Success = "ShareDialog_Twiter_success";
    public final static String ShareDialog_Twiter_Error = "ShareDialog_Twiter_error";
    public final static String ShareDialog_Twiter_Cancel = "ShareDialog_Twiter_cancel";
    public final static String ShareDialog_FaceBook_Cancel = "ShareDialog_FaceBook_cancle";
    public final static String ShareDialog_FaceBook_Error = "ShareDialog_FaceBook_error";
    public final static String ShareDialog_FaceBook_Release = "ShareDialog_FaceBook_Release";
    public final static String ShareDialog_WhatsAPP_Cancel = "ShareDialog_whatsApp_cancle";
    public final static String ShareDialog_WhatsApp_Error = "ShareDialog_WhatsApp_error";
    public final static String ShareDialog_WhatsAPP_Release = "ShareDialog_whatsApp_Release";
    /**
     * The Instagram outcome values are all lowercase, unlike the mixed-case outcome names above.
     */
    public final static String SHAREDIALOG_INSTAGRAM_ERROR ="sharedialog_instagram_error" ;
    public final static String SHAREDIALOG_INSTAGRAM_CANCEL ="sharedialog_instagram_cancel" ;
    public final static String SHAREDIALOG_INSTAGRAM_SUCCESS ="sharedialog_instagram_success" ;
    /**
     * 工具类相关操作
     */
    public final static String LiveLibsUtils_Btn_NegativeButton_ShowNoIconDialog= "LiveUtils_negbtn_NoIconDialog";
    public final static String LiveLibsUtils_Btn_PositiveButton_ShowNoIconDialog= "LiveUtils_posBtn_IconDialog";

    public final static String LiveLibsUtils_Btn_NegativeButton_ShowNoIconDialogWithTitle= "LiveUtils_negBtn_NoIconDialogWithTitle";
    public final static String LiveLibsUtils_Btn_PositiveButton_ShowNoIconDialogWithTitle= "LiveUtils_posBtn_IconDialogWithTitle";

    public final static String LiveLibsUtils_Btn_PositiveButton= "LiveUtils_positiveBtn";
    public final static String LiveLibsUtils_Btn_NegativeButton= "LiveUtils_negBtn";



    /**
     * Agree and reject carry separate event names, so reports count the two choices apart.
     */
    public final static String LiveLibsUtils_Btn_TvAgree= "LiveUtils_tvAgree";
    public final static String LiveLibsUtils_Btn_TvReject= "LiveUtils_tvReject";


    /**
     * 小视频直播操作
     */
    public final static String LiveLibsPlayerActivity_Btn_Back= "LivePlayer_back";
    public final static String LiveLibsPlayerActivity_Btn_Share= "LivePlayer_share";
    public final static String LiveLibsPlayerActivity_Btn_Gift= "LivePlayer_gift";
    public final static String LiveLibsPlayerActivity_Btn_Like= "LivePlayer_like";
    public final static String LiveLibsPlayerActivity_Btn_Iv_Focus= "LivePlayer_focus";
    public final static String LiveLibsPlayerActivity_Btn_Iv_Report= "LivePlayer_report";
    public final static String LiveLibsPlayerActivity_Btn_Gift_Message_Input= "LivePlayer_msg_input";




    /**
     * 直播相关
     */
    public final static String LiveLivePublisherActivity_Btn_Beauty_B= "LivePlayer__beauty_b";
    public final static String LiveLivePublisherActivity_Btn_Close= "LivePlayer_close";
    /**
     * Same value as LiveLibsPlayerActivity_Btn_Share, so shares from the player and the publisher
     * report as one event.
     */
    public final static String LiveLivePublisherActivity_Btn_Share= "LivePlayer_share";
    public final static String LiveLivePublisherActivity_Btn_Switch_Cam= "LivePlayer_switch_cam";
    public final static String LiveLivePublisherActivity_Btn_Flash= "LivePlayer_flash";
    public final static String LiveLivePublisherActivity_Btn_Mic_Open= "LivePlayer_mic_open";
    public final static String LiveLivePublisherActivity_Btn_Msg= "LivePlayer_msg";
    /**
     * The exit and query values equal those of LiveLibsPublishSettingActivity_Btn_ExitBtn and
     * LiveLibsPublishSettingActivity_Btn_QueryBtn, so these two screens cannot be told apart by
     * event name.
     */
    public final static String LiveLivePublisherActivity_Btn_ExitBtn= "LivePlayer_exitBtn";
    public final static String LiveLivePublisherActivity_Btn_QueryBtn= "LivePlayer_queryBtn";

    /**
     * 开启直播相关
     */
    public final static String LiveLibsPublishSettingActivity_Btn_ExitBtn= "LivePlayer_exitBtn";
    public final static String LiveLibsPublishSettingActivity_Btn_QueryBtn= "LivePlayer_queryBtn";
    public final static String LiveLibsPublishSettingActivity_Btn_Cancel= "LivePlayer_cancel";
    public final static String LiveLibsPublishSettingActivity_Btn_PicLib= "LivePlayer_picLib";
    public final static String LiveLibsPublishSettingActivity_Btn_Camera= "LivePlayer_camera";
    public final static String LiveLibsPublishSettingActivity_Cancel_InitPhotoDialog= "LivePlayer_cancel_Dialog";

    /**
     * 各类分享方式
     */
    public static final String SHARE_TYPE_TOPIC = "share_type_topic";//话题
    public static final String SHARE_TYPE_NEWS = "share_type_news";//新闻
    public static final String SHARE_TYPE_SHORT_VIDEO = "share_type_short_video";//小视频
    public static final String SHARE_TYPE_MINE = "share_type_mine";//我的
    public static final String SHARE_TYPE_LIVE = "share_type_live";//直播



}
