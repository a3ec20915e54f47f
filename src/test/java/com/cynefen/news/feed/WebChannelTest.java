/*
 * Opens the Offers tab, whose fragment holds a WebView that loads the OFFERS page, and plays the
 * page's side of the JavaScript bridge by passing messages to the WebView client. Every message
 * goes through pageSends, which hands the client a bridge URL and idles the main looper. The test
 * then checks the dialog or activity that the handler started, and checks that a later load
 * carries the message's callbackId as the reply. The second test first moves the WebView to
 * another site, then expects a login message to get a reply but no sign-in screen.
 */
package com.cynefen.news.feed;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.mall.webview.webkit.BridgeUtil;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web-page channel shows its page, which shares and asks for the user's token. */
@RunWith(AppTestRunner.class)
public class WebChannelTest {

    /**
     * The URL that the Offers channel must load first, and load again after the news button is
     * tapped.
     */
    private static final String OFFERS = "http://portal-api.example/pages/offers.html";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void finish() {
        Feed.finish();
    }

    @Test
    public void theChannelPageSharesAsksForSignInAndReloads() {
        MainActivity main = Feed.start();
        Fragment page = Feed.tab(main, "Offers");
        WebView web = page.getView().findViewById(R.id.webView);
        assertEquals(OFFERS, shadowOf(web).getLastLoadedUrl());

        // the page's script sends its bridge messages
        pageSends(web, "{\"handlerName\":\"shareMessage\",\"callbackId\":\"cb_1\",\"data\":"
                + "\"{\\\"desc\\\":\\\"Winter offers\\\",\\\"pic\\\":\\\"http://media.cdn.example/img/offers.png\\\","
                + "\\\"jump_url\\\":\\\"" + OFFERS + "\\\"}\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof LiveLibsShareDialog && share.isShowing());
        // The reply to the share message is a new load whose URL contains the callbackId cb_1.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("cb_1"));

        pageSends(web, "{\"handlerName\":\"login\",\"callbackId\":\"cb_2\"}");
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginExActivity.class.getName(), login.intent.getComponent().getClassName());
        // A cancelled sign-in must still answer the page: once the result is delivered and the
        // looper idled, the reply to cb_2 has been loaded.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("cb_2"));

        // Tapping the news button while this channel is shown reloads the page, so the last loaded
        // URL is OFFERS again.
        main.findViewById(R.id.llNews).performClick();
        assertEquals(OFFERS, shadowOf(web).getLastLoadedUrl());
    }

    /** A page of another site, reached inside the channel, is answered "" and starts no sign-in. */
    @Test
    public void anotherSitesPageInTheChannelGetsNoSignIn() {
        MainActivity main = Feed.start();
        WebView web = Feed.tab(main, "Offers").getView().findViewById(R.id.webView);
        web.loadUrl("http://elsewhere.example/");
        // Robolectric does not call the client for loadUrl, so onPageStarted is called by hand to
        // tell the channel which site is now shown.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/", null);
        // Drains the activities started for a result up to now; without this, the assertNull below
        // would see one of them rather than a sign-in.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the start's own requests (permissions) are passed over
        }

        pageSends(web, "{\"handlerName\":\"login\",\"callbackId\":\"cb_1\"}");
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("cb_1"));
    }

    private static void pageSends(WebView web, String message) {
        // The message is URL-encoded and appended to BridgeUtil.MESSAGE_URL, the way the page's
        // script would send it, and idling the looper then runs the handler's main-thread work.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BridgeUtil.MESSAGE_URL + Uri.encode(message));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
