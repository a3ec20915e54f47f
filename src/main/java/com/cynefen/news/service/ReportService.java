/*
 * Reports one article in the background. newIntent stores a ReportArticle under the "object"
 * extra. onHandleIntent reads it back, wraps it in a one-item list with a random UUID request id
 * and the current time in milliseconds, and runs the report call synchronously on the service's
 * worker thread.
 */
package com.cynefen.news.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.constant.IntentConstant;
import com.cynefen.news.netsdk.model.ReportArticle;

import java.util.ArrayList;
import java.util.UUID;

public class ReportService extends IntentService implements IntentConstant {

    public static Intent newIntent(Context context, ReportArticle report) {
        Intent intent = new Intent(context, ReportService.class);
        intent.putExtra("object", report);
        return intent;
    }

    public ReportService() {
        super("ReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ReportArticle report = intent.getParcelableExtra("object");
        // An intent without the extra does nothing.
        if (report == null) {
            return;
        }

        try {
            ReportArticle.List list = new ReportArticle.List();
            list.requestId = UUID.randomUUID().toString();
            list.postTime = System.currentTimeMillis();
            list.items = new ArrayList<>();
            list.items.add(report);
            HttpApiHelper.getInstance().reportArticleList(list).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
