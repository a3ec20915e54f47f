/*
 * Builds and shows a bottom-sheet share dialog for live, topic, news, short-video and profile
 * content. Each constructor inflates the same layout, calls init() to wire the views and read the
 * app pid and version, and then picks the URL that gets shared. onClick copies that URL to the
 * clipboard or opens the system share chooser. The delete, favorite, not-interested and report
 * buttons close the dialog and pass the click to a caller-supplied listener. When the user is
 * logged in, a share also uploads an event and sends a GET request to a share-tracking endpoint.
 */
package com.cynefen.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.com.usercenter.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.live.xiaozhibo.base.LiveLibsHttpEngine;
import com.google.gson.Gson;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.AWTUtils;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.netsdk.utils.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveLibsShareDialog extends Dialog implements View.OnClickListener {
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_RECORD = "record_video";
    private static final String PARAM_URL = "url";
    private static final String PARAM_Id = "ad_id";
    private static final String PARAM_Position = "position";
    private static final String PARAM_SHARE = "share";
    private static final String PARAM_AdId = "origin_ad_id";
    private Activity context;
    private ImageView collectionIv;
    /**
     * Set in init() from the app config and NetConfig.VERSION_NAME. They are empty until then, so
     * any URL built with them must be built after init().
     */
    private String pid = "", sv = "";
    /**
     * shareUrl is what the copy-link and more-share actions send. It stays empty if the chosen
     * constructor gets no usable URL or id.
     */
    private String shareUrl = "", shareImg = "", title = "";
    private LayoutInflater inflater;
    private LinearLayout iv_copy_link;
    private LinearLayout ll_share_icon;
    private LinearLayout iv_instagram;
    private LinearLayout iv_twitter;
    private LinearLayout iv_facebook;
    private LinearLayout iv_more_link;
    private LinearLayout iv_whatsApp;
    private View conentView;
    private View.OnClickListener moreListener;
    private String typePrefix = "";
    private View moreView;
    /**
     * Taken from each constructor's isUpload argument. When true, share actions also upload the
     * "s_share_ex" event and send the share-result request.
     */
    private boolean isLogin = false;
    private SharepreferenceUtils sp;
    /**
     * Only the constructor that takes both shareUrl and vid assigns this field. With the other
     * constructors, sendShareResult sends an empty vid.
     */
    private String vid = "";
    private Gson gson = new Gson();
    private View line;

    /**
     * News share. Only this constructor looks up the line1 divider, and it hides the Instagram
     * button and that divider when no share image is given.
     */
    public LiveLibsShareDialog(Activity activity, String shareImg, String title, String url, boolean isUpload, String favorit) {
        super(activity, R.style.LiveLibsBottomDialogShare);
        this.context = activity;
        this.shareImg = shareImg;
        this.title = title;
        this.isLogin = isUpload;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            conentView = inflater.inflate(R.layout.livelibs_layout_share_popupwindow, null);
            line = conentView.findViewById(R.id.line1);
            setContentView(conentView);
            setCanceledOnTouchOutside(true);
            setCancelable(true);

        }
        // init() must run after setContentView, because it looks up every button in conentView and
        // reads window attributes.
        init();
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
            typePrefix = "share_type_news";
        }

        if (TextUtils.isEmpty(shareImg)) {
            iv_instagram.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Topic share: uses the given URL as is when it is non-empty.
     */
    public LiveLibsShareDialog(Activity activity, String imageUrl, String title, String shareUrl, boolean isUpload) {
        super(activity, R.style.LiveLibsBottomDialogShare);
        this.context = activity;
        this.shareImg = imageUrl;
        this.title = title;
        this.isLogin = isUpload;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            conentView = inflater.inflate(R.layout.livelibs_layout_share_popupwindow, null);
            setContentView(conentView);
            setCanceledOnTouchOutside(true);
            setCancelable(true);

        }
        init();
        if (!TextUtils.isEmpty(shareUrl)) {
            this.shareUrl = shareUrl;
            typePrefix = "share_type_topic";
        }
    }

    /**
     * Live share: the URL is built from the given vid plus the pid and version that init() just
     * filled in.
     */
    public LiveLibsShareDialog(Activity activity, String vid, String shareImg, String title, boolean isUpload, int type) {
        super(activity, R.style.LiveLibsBottomDialogShare);
        this.context = activity;
        this.shareImg = shareImg;
        this.title = title;
        this.isLogin = isUpload;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            conentView = inflater.inflate(R.layout.livelibs_layout_share_popupwindow, null);
            setContentView(conentView);
            setCanceledOnTouchOutside(true);
            setCancelable(true);

        }
        init();
        // For example, vid "42", pid "7" and sv "1.0" give
        // ".../Share/index?user_id=42&pid=7&sv=1.0". This line has to come after init(), or pid
        // and sv would still be empty.
        this.shareUrl = String.format("http://live.shareapp.example/Share/index?user_id=%1$s&pid=%2$s&sv=%3$s", vid, pid, sv);
        typePrefix = "share_type_live";
    }

    /**
     * Short-video share: stores vid so that the more-share action can report it through
     * sendShareResult.
     */
    public LiveLibsShareDialog(Activity activity, String shareImg, String title, String shareUrl, String vid, boolean isUpload) {
        super(activity, R.style.LiveLibsBottomDialogShare);
        this.context = activity;
        this.shareImg = shareImg;
        this.title = title;
        this.vid = vid;
        this.isLogin = isUpload;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            conentView = inflater.inflate(R.layout.livelibs_layout_share_popupwindow, null);
            setContentView(conentView);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
        init();
        if (!TextUtils.isEmpty(shareUrl)) {
            this.shareUrl = shareUrl;
            typePrefix = "share_type_short_video";
        }
    }

    /**
     * Profile share: builds a user_share URL from vid and pid only when vid is non-empty.
     * Otherwise shareUrl stays empty.
     */
    public LiveLibsShareDialog(Activity activity, String vid, boolean isUpload, String shareImg) {
        super(activity, R.style.LiveLibsBottomDialogShare);
        this.context = activity;
        this.isLogin = isUpload;
        this.shareImg = shareImg;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            conentView = inflater.inflate(R.layout.livelibs_layout_share_popupwindow, null);
            setContentView(conentView);
            setCanceledOnTouchOutside(true);
            setCancelable(true);

        }
        init();
        if (!TextUtils.isEmpty(vid)) {
            this.shareUrl = String.format("http://live.shareapp.example/Share/user_share.html?user_id=%1$s&pid=%2$s", vid, pid);
            typePrefix = "share_type_mine";
        }
    }

    /**
     * Call after construction. isCollection toggles the whole extra-actions block. isMine shows
     * delete instead of report, and for other users' content it also hides the delete divider.
     */
    public void showMore(boolean isCollection, boolean isMine) {
        if (!isCollection) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        if (isMine) {
            conentView.findViewById(R.id.btn_Report).setVisibility(View.GONE);
            conentView.findViewById(R.id.share_delete).setVisibility(View.VISIBLE);
        } else {
            conentView.findViewById(R.id.btn_Report).setVisibility(View.VISIBLE);
            conentView.findViewById(R.id.share_delete).setVisibility(View.GONE);
            conentView.findViewById(R.id.line_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for false. For true it forces the extra-actions block visible with only report
     * left, which overrides whatever an earlier showMore call set on the same views.
     */
    public void showAd(boolean isAd) {
        if (isAd) {
            moreView.setVisibility(View.VISIBLE);
            conentView.findViewById(R.id.btn_Report).setVisibility(View.VISIBLE);
            conentView.findViewById(R.id.share_delete).setVisibility(View.GONE);
            conentView.findViewById(R.id.line_delete).setVisibility(View.GONE);
            conentView.findViewById(R.id.share_favorite).setVisibility(View.GONE);
            conentView.findViewById(R.id.noInterest_line).setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the window to the bottom at full screen width, finds the buttons and routes their
     * clicks to onClick.
     */
    private void init() {

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = window.getAttributes();
            // 设置宽
            p.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(p);
        }

        iv_copy_link = conentView.findViewById(R.id.iv_copy_link);
        ll_share_icon = conentView.findViewById(R.id.ll_share_icon);
        // The share-icon row is forced right-to-left, so its children are laid out from the right
        // edge.
        ll_share_icon.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        iv_instagram = conentView.findViewById(R.id.iv_instagram);
        iv_twitter = conentView.findViewById(R.id.iv_twitter);
        iv_facebook = conentView.findViewById(R.id.iv_facebook);
        iv_whatsApp = conentView.findViewById(R.id.iv_whatsapp);
        iv_more_link = conentView.findViewById(R.id.iv_more_link);
        collectionIv = conentView.findViewById(R.id.my_favorite);

        moreView = conentView.findViewById(R.id.share_moreContent);
        conentView.findViewById(R.id.share_delete).setOnClickListener(this);
        conentView.findViewById(R.id.share_favorite).setOnClickListener(this);
        conentView.findViewById(R.id.share_noInterest).setOnClickListener(this);
        conentView.findViewById(R.id.btn_Report).setOnClickListener(this);

        iv_copy_link.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_twitter.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_whatsApp.setOnClickListener(this);
        iv_more_link.setOnClickListener(this);

        // Concatenating with "" turns the pid into a String.
        pid = "" + AppConfig.getInstance().getAppPid();
        sv = NetConfig.VERSION_NAME;
    }

    /**
     * The listener gets the clicked view, so it can tell delete, favorite, not-interested and
     * report apart by view id.
     */
    public void setMoreListener(View.OnClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onClick(View v) {
        // Only copy-link, more-share and the four extra actions have branches here. Clicks on
        // other views fall through without effect.
        int i1 = v.getId();
        if (i1 == R.id.iv_copy_link) {
            Analytics.INSTANCE.event("LiveShareDialogg_copy_link");
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // With no clipboard service, nothing is copied and no toast is shown, but the
            // logged-in event below is still uploaded.
            if (clipboard != null) {
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("text", shareUrl);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, context.getString(R.string.livelibs_tip_had_copy), Toast.LENGTH_SHORT).show();
            }
            if (isLogin) {
                AWTUtils.getInstance().uploadEvent("s_share_ex", UserManager.INSTANCE.getUserId(), 1);
            }
        } else if (i1 == R.id.iv_more_link) {
            Analytics.INSTANCE.event("livesharedialogg_whatsapp");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "share: ");
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the dialog's context. The share
            // is reported right after the chooser opens, not after the user picks a target.
            getContext().startActivity(Intent.createChooser(intent, "share"));
            sendShareResult(vid);
            if (isLogin) {
                AWTUtils.getInstance().uploadEvent("s_share_ex", UserManager.INSTANCE.getUserId(), 1);
            }
        } else if (i1 == R.id.share_delete) {
            // Each extra action closes the dialog before calling the listener, so the listener
            // runs with the sheet already dismissed.
            dismiss();
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        } else if (i1 == R.id.share_favorite) {
            dismiss();
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        } else if (i1 == R.id.share_noInterest) {
            dismiss();
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        } else if (i1 == R.id.btn_Report) {
            dismiss();
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        }
    }


    /**
     * Swaps the favorite icon to match the collected state. collectionIv is only set after init().
     */
    public void setCollectionStatues(boolean isCollected) {
        if (isCollected) {
            collectionIv.setImageResource(R.mipmap.myfavorite);
        } else {
            collectionIv.setImageResource(R.mipmap.favorite);
        }
    }

    /**
     * Sends vid as a GET parameter only when logged in. The listener ignores the response and
     * returns false, so the result has no effect on the dialog.
     */
    private void sendShareResult(String vid) {
        String url = "http://live.shareapp.example/v1/live/shareDown/userShareVideo";
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("vid", vid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLogin) {
            LiveLibsHttpEngine.getInstance().get(url, params, new LiveLibsHttpEngine.Listener() {
                @Override
                public boolean onResponse(int statusCode, String statusMessage, JSONObject data) {
                    return false;
                }
            });
        }
    }
}
