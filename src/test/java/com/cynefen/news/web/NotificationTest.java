/*
 * Checks two routes by which a notification's news item reaches NewsDetailActivity: the launcher
 * once its consent dialog is accepted, and a WebActivity page marked as the open screen, on back.
 * notification() adds the from_notification flag and a Bundle holding a News under "news" to any
 * intent, and both tests read the result with DeepLinkTest.openedArticle.
 */
package com.cynefen.news.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.StandIn;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.LauncherActivity;
import com.cynefen.news.ui.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Launches from a notification that carries a news item. */
@RunWith(AppTestRunner.class)
public class NotificationTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /** The launcher opens the notification's article once consent is given, without the main screen. */
    @Test
    public void launcherOpensTheNotifiedArticle() {
        // The launcher shows a consent dialog first; nothing opens until its positive button is
        // pressed.
        Robolectric.buildActivity(LauncherActivity.class, notification(new Intent(), "a104")).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click, so the article's start is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a104", DeepLinkTest.openedArticle());
    }

    /** A web page opened from the open screen for a notification goes on to its article on back. */
    @Test
    public void webPageGoesOnToTheNotifiedArticle() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://web.example/event/quiz")
                .putExtra("title", "Quiz night")
                .putExtra("position", "" + LiveLibsConstants.OpenScreen);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, notification(page, "a105")).setup().get();
        // Pressing back is what sends this page on to the notified article.
        web.onBackPressed();
        assertEquals("a105", DeepLinkTest.openedArticle());
    }

    private static Intent notification(Intent intent, String articleId) {
        List item = new List();
        item.articleId = articleId;
        Bundle bundle = new Bundle();
        // The News wraps a List whose only field set is articleId, the value openedArticle reads
        // back.
        bundle.putSerializable("news", new News(item));
        return intent.putExtra("from_notification", true).putExtra("bundle", bundle);
    }
}
