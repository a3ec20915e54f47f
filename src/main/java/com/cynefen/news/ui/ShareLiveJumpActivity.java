/*
 * Routes a shared VIEW link by its query parameters, checked in a fixed order: shortvideo, then
 * id, then audioroom, then recordvideo. The first parameter that yields usable data opens its
 * screen and closes this activity. A parameter that is present but empty or unreadable falls
 * through to the next check. If nothing matches, or the intent is not a VIEW with data, the app's
 * main screen opens in web launch mode.
 */
package com.cynefen.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.cynefen.bean.ShortVideoJumpBean;
import com.cynefen.common.config.AppConfig;
import com.cynefen.news.biz.ActivityMananger;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.Constants;

import java.util.Set;

/**
 * 处理来自分享的跳转
 */
public class ShareLiveJumpActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only VIEW intents are parsed; any other action goes straight to the main-screen
        // fallback.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                Set<String> args = data.getQueryParameterNames();
                if (args.contains("shortvideo")) {
                    String shortVideo = data.getQueryParameter("shortvideo");
                    if (shortVideo != null) {
                        ShortVideoJumpBean bean = null;
                        try {
                            // The shortvideo value is Base64 text holding JSON. Both a bad Base64
                            // string and malformed JSON throw runtime exceptions, which leave bean
                            // null so the id check runs next.
                            String decode = new String(Base64.decode(shortVideo.getBytes(), Base64.DEFAULT));
                            bean = new Gson().fromJson(decode, ShortVideoJumpBean.class);
                        } catch (RuntimeException e) {
                            bean = null;
                        }
                        if (bean != null) {
                            // Started with FLAG_ACTIVITY_NEW_TASK and tagged with the web entrance
                            // code.
                            ShortVideoDetailActivity.start(this, bean.shortVideoId, Intent.FLAG_ACTIVITY_NEW_TASK, bean.shortVideoTraceId, Constants.ENTRANCE_CODE_WEB);
                            finish();
                            return;
                        }
                    }
                }
                if (args.contains("id")) {
                    String id = data.getQueryParameter("id");
                    // A present but empty id falls through to the audio room check.
                    if (!TextUtils.isEmpty(id)) {
                        List item = new List();
                        item.articleId = id;
                        NewsDetailActivity.start(ShareLiveJumpActivity.this, new News(item));
                        finish();
                        return;
                    }
                }
                if (args.contains("audioroom")) {
                    String liveId = data.getQueryParameter("audioroom");
                    if (!TextUtils.isEmpty(liveId)) {
                        // Enters the audio room with the given id and a second argument of 0.
                        ActivityMananger.enterRoom(this, liveId, 0);
                        finish();
                        return;
                    }
                }
                if (args.contains("recordvideo")) {
                    data.getQueryParameter("recordvideo");
                    String link = data.getQueryParameter("jumpurl");
                    String title = data.getQueryParameter("title");
                    // a link without a title, or with one that is not Base64, opens with an empty one
                    String decodedTitle = "";
                    try {
                        // Base64.decode throws IllegalArgumentException on bad input, which the
                        // catch turns into an empty title.
                        decodedTitle = title != null ? new String(Base64.decode(title.getBytes(), Base64.DEFAULT)) : "";
                    } catch (IllegalArgumentException e) {
                        decodedTitle = "";
                    }
                    // Only http(s) pages on the app's web hosts open in its web view; other links go to the main screen.
                    if (WebActivity.isAppPage(this, link)) {
                        // Opens the link with both boolean options set to true, unlike the article
                        // and room branches.
                        WebActivity.start(this, link, decodedTitle, true, true);
                        finish();
                        return;
                    }
                }
            }
        }

        Intent jumpIntent = new Intent(this, MainActivity.class);
        // The web launch mode is set before MainActivity is started, so it is already in place
        // when that activity starts.
        AppConfig.getInstance().setLaunchMode(AppConfig.LAUNCH_MODE_WEB);
        startActivity(jumpIntent);
        finish();
    }
}
