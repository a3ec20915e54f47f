/*
 * Covers WebActivity's bridge handlers as a page script would call them. openPage routes a
 * recordvideo link through ShareLiveJumpActivity and builds the WebActivity it starts, Pages.call
 * posts a bridge message, and Pages.lastMessage decodes the app's reply from the view's last
 * javascript: load. Replies carry the callbackId as responseId; shareMessage, activity and
 * copy2Clipboard answer JSON with errorCode 0 or -1, while login answers the bare token or "".
 * Handlers go by the page that last finished loading, so each loadUrl is followed by Pages.loaded,
 * and UserManager.INSTANCE is logged out after every test.
 */
package com.cynefen.news.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.mall.webview.webkit.BridgeWebView;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.ShareLiveJumpActivity;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page in WebActivity and the answers of its bridge handlers. */
@RunWith(AppTestRunner.class)
public class WebPageTest {

    /**
     * The URL Pages.webLink puts into the link; openPage and several assertions expect it as the
     * view's first load.
     */
    private static final String PAGE = "http://web.example/event/quiz";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void signOut() {
        UserManager.INSTANCE.logout();
    }

    /** A web-page link opens the page from the stand-in; its share and close calls are answered. */
    @Test
    public void linkedPageLoadsAndItsBridgeCallsAreAnswered() throws Exception {
        AppStart.main();
        WebActivity web = openPage();
        BridgeWebView view = web.findViewById(R.id.webView);
        assertEquals("Quiz night", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The share button is visible for this link; ShareSheetTest presses it.
        assertEquals(View.VISIBLE, web.findViewById(R.id.share).getVisibility());
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        String html = Pages.fetch(view);
        assertTrue(html, html.contains("Answer five questions"));
        Pages.loaded(view);
        // After onPageFinished the bridge script is injected with evaluateJavascript, which is
        // what lets the page post messages.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = bridge"));
        // Progress 100 followed by onPageFinished leaves the progress bar gone.
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());

        // A payload with jump_url answers errorCode 0; without it, as in
        // badDataIsAnsweredWithAnErrorCode, the answer is -1.
        Pages.call(view, "shareMessage", "{\"desc\":\"Quiz night\",\"pic\":\"\",\"jump_url\":\"" + PAGE + "\"}", "cb_1");
        JSONObject answer = Pages.lastMessage(view);
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals(0, new JSONObject(answer.getString("responseData")).getInt("errorCode"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveLibsShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Pages.call(view, "close", null, null);
        assertTrue(web.isFinishing());
    }

    /** login answers the token of a signed-in user; else it opens sign-in and answers what it leaves. */
    @Test
    public void loginAnswersTheTokenOrAsksForSignIn() throws Exception {
        WebActivity web = openPage();
        BridgeWebView view = web.findViewById(R.id.webView);
        ShadowActivity shadow = shadowOf(web);

        // Signed out, login starts LoginExActivity for a result and replies only once that result
        // is delivered.
        Pages.call(view, "login", null, "cb_1");
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(LoginExActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // A cancelled result answers cb_1 with empty data, and the next login starts sign-in
        // again.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cb_1", Pages.lastMessage(view).getString("responseId"));
        assertEquals("", Pages.lastMessage(view).getString("responseData"));

        Pages.call(view, "login", null, "cb_2");
        signIn = shadow.getNextStartedActivityForResult();
        // Signing in before RESULT_OK is delivered is what puts the token into the reply to cb_2.
        String token = Pages.signIn();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(token, Pages.lastMessage(view).getString("responseData"));

        // Already signed in, login starts nothing and answers the token at once.
        Pages.call(view, "login", null, "cb_3");
        assertEquals(token, Pages.lastMessage(view).getString("responseData"));
    }

    /** refreshToken signs the user out and asks for sign-in; activity opens the named screen with typed extras. */
    @Test
    public void refreshTokenAndActivityHandlers() throws Exception {
        Pages.signIn();
        WebActivity web = openPage();
        BridgeWebView view = web.findViewById(R.id.webView);

        Pages.call(view, "refreshToken", null, "cb_1");
        // refreshToken clears the session, then opens sign-in for a result.
        assertFalse(UserManager.INSTANCE.isLogin());
        assertEquals(LoginExActivity.class.getName(),
                shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Each key names its extra and type: url_string becomes the String extra url and
        // share_boolean with "1" the boolean extra share set to true.
        Pages.call(view, "activity", "{\"activity\":\"" + WebActivity.class.getName() + "\",\"url_string\":\"" + PAGE
                + "\",\"share_boolean\":\"1\",\"position_string\":\"0\"}", "cb_2");
        assertEquals(0, new JSONObject(Pages.lastMessage(view).getString("responseData")).getInt("errorCode"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGE, next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("share", false));
    }

    /** A page of another site, reached inside the view, gets no token, keeps the user signed in and opens no screen. */
    @Test
    public void anotherSitesPageGetsNoTokenAndOpensNoScreen() throws Exception {
        // Signed in first, so an empty login reply below follows from the page's host, not from a
        // missing session.
        String token = Pages.signIn();
        WebActivity web = openPage();
        BridgeWebView view = web.findViewById(R.id.webView);
        // Loading elsewhere.example and marking it finished makes it the page the handlers check.
        view.loadUrl("http://elsewhere.example/");
        Pages.loaded(view);

        Pages.call(view, "login", null, "cb_1");
        assertEquals("", Pages.lastMessage(view).getString("responseData"));
        Pages.call(view, "refreshToken", null, "cb_2");
        assertTrue(UserManager.INSTANCE.isLogin());
        Pages.call(view, "activity", "{\"activity\":\"" + WebActivity.class.getName() + "\",\"url_string\":\"" + PAGE + "\"}", "cb_3");
        // activity answers -1 and starts nothing while the other site's page is current.
        assertEquals(-1, new JSONObject(Pages.lastMessage(view).getString("responseData")).getInt("errorCode"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Back on the web.example page the token is answered again, showing the check follows the
        // current page rather than the activity.
        view.loadUrl(PAGE);
        Pages.loaded(view);
        Pages.call(view, "login", null, "cb_4");
        assertEquals(token, Pages.lastMessage(view).getString("responseData"));
    }

    /** Handlers answer errorCode -1 for data they cannot read; copy2Clipboard copies. */
    @Test
    public void badDataIsAnsweredWithAnErrorCode() throws Exception {
        WebActivity web = openPage();
        BridgeWebView view = web.findViewById(R.id.webView);

        // Without jump_url, shareMessage cannot read the data and answers -1.
        Pages.call(view, "shareMessage", "{\"desc\":\"no link\"}", "cb_1");
        assertEquals(-1, new JSONObject(Pages.lastMessage(view).getString("responseData")).getInt("errorCode"));

        Pages.call(view, "copy2Clipboard", "{\"content\":\"code 42\"}", "cb_2");
        assertEquals(0, new JSONObject(Pages.lastMessage(view).getString("responseData")).getInt("errorCode"));
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The web-page link, as the app opens it: ShareLiveJumpActivity starts WebActivity. */
    static WebActivity openPage() {
        // setup() on the jump screen queues the WebActivity intent; the jump activity itself is
        // not kept.
        Robolectric.buildActivity(ShareLiveJumpActivity.class, Pages.webLink(PAGE, "Quiz night")).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records but does not launch the started intent, so it is built into a
        // WebActivity here.
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }
}
