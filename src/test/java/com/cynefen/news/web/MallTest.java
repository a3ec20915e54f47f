/*
 * Exercises MallWebActivity's sign-in through the page bridge. openMall builds the activity either
 * from the intent UIHelper.startMallActivity starts or from an equivalent one, and the tests read
 * the BridgeWebView's last load and headers from its shadow. Pages simulates the page finishing,
 * posts bridge calls and decodes the app's replies. The login handler starts LoginExActivity for a
 * result; the test signs in with Pages.signIn before delivering that result, and @After logs out
 * so the next test starts signed out.
 */
package com.cynefen.news.web;

import android.app.Activity;
import android.content.Intent;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.mall.R;
import com.cynefen.news.mall.ui.MallWebActivity;
import com.cynefen.news.mall.ui.UIHelper;
import com.cynefen.news.mall.webview.MallProgressBarWebView;
import com.cynefen.news.mall.webview.webkit.BridgeWebView;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall page, its sign-in through the app and its Bearer header. */
@RunWith(AppTestRunner.class)
public class MallTest {

    /**
     * Passed as EXTRA_DATA_URL and expected back as the view's first loaded URL.
     */
    private static final String MALL = "http://shop.example/index.php/mobile";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void signOut() {
        // UserManager.INSTANCE is one shared static instance, so without this a sign-in in one
        // test would carry into the next.
        UserManager.INSTANCE.logout();
    }

    /** Signed out, the mall offers sign-in; the page's login goes through the app's sign-in and gets the token. */
    @Test
    public void mallSignsInThroughTheAppAndCloses() throws Exception {
        MainActivity main = AppStart.main().get();
        MallWebActivity mall = openMall(main);
        BridgeWebView view = ((MallProgressBarWebView) mall.findViewById(R.id.mall_web)).getWebView();
        assertEquals(MALL, shadowOf(view).getLastLoadedUrl());
        // Signed out, exactly these seven header names are sent, with no Authorization, unlike the
        // signed-in case checked later.
        assertEquals(new HashSet<>(Arrays.asList("pid", "udid", "sv", "UniqueId", "AndroidId", "TelephoneDeviceId", "AdId")),
                shadowOf(view).getLastAdditionalHttpHeaders().keySet());
        String html = Pages.fetch(view);
        assertTrue(html, html.contains("Sign in") && html.contains("News notebook"));
        // Marks the page as finished loading before any bridge call is posted.
        Pages.loaded(view);

        Pages.call(view, "login", null, "cb_1");
        ShadowActivity shadow = shadowOf(mall);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(LoginExActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The user is signed in before RESULT_OK is delivered, so the reply to cb_1 can carry the
        // token that signIn returned.
        String token = Pages.signIn();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(token, Pages.lastMessage(view).getString("responseData"));

        Pages.call(view, "close", null, null);
        assertTrue(mall.isFinishing());
    }

    /** A signed-in user's mall carries the Bearer token and greets the user; a cancelled sign-in answers "". */
    @Test
    public void signedInMallGreetsTheUserAndCancelledSignInAnswersEmpty() throws Exception {
        // A null from builds the intent directly, since this test needs no MainActivity.
        MallWebActivity mall = openMall(null);
        BridgeWebView view = ((MallProgressBarWebView) mall.findViewById(R.id.mall_web)).getWebView();
        Pages.call(view, "login", null, "cb_1");
        shadowOf(mall).receiveResult(shadowOf(mall).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", Pages.lastMessage(view).getString("responseData"));

        String token = Pages.signIn();
        // A new MallWebActivity is opened after sign-in, so its headers are built while the token
        // exists.
        view = ((MallProgressBarWebView) openMall(null).findViewById(R.id.mall_web)).getWebView();
        assertEquals("Bearer " + token, shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        String html = Pages.fetch(view);
        // The server's page differs with the Authorization header, naming Layla instead of
        // offering sign-in.
        assertTrue(html, html.contains("Layla") && !html.contains("Sign in"));
    }

    /** A page of another site, reached inside the mall, is answered "" and starts no sign-in. */
    @Test
    public void anotherSitesPageInTheMallGetsNoSignIn() throws Exception {
        MallWebActivity mall = openMall(null);
        BridgeWebView view = ((MallProgressBarWebView) mall.findViewById(R.id.mall_web)).getWebView();
        view.loadUrl("http://elsewhere.example/");
        // Pages.loaded must follow loadUrl so the clients see elsewhere.example as the page that
        // finished.
        Pages.loaded(view);
        Pages.call(view, "login", null, "cb_1");
        // getNextStartedActivityForResult returns null when nothing was started for a result.
        assertNull(shadowOf(mall).getNextStartedActivityForResult());
        assertEquals("", Pages.lastMessage(view).getString("responseData"));
    }

    /**
     * The mall's entry (UIHelper.startMallActivity, which nothing in the app calls) opens it by
     * intent from the activity; without one, the intent is made as it makes it.
     */
    private static MallWebActivity openMall(Activity from) {
        // The fallback intent carries only the URL extra, the one extra the tests need.
        Intent next = new Intent().putExtra(MallWebActivity.EXTRA_DATA_URL, MALL);
        if (from != null) {
            UIHelper.startMallActivity(from, MALL);
            // Robolectric records but does not launch the started intent, so it is taken from the
            // queue and built here.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MallWebActivity.class, next).setup().get();
    }
}
