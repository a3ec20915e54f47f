/*
 * Opens a web page through WebPageTest.openPage, gives it share info with the sendShareInfo bridge
 * call, then presses buttons on the share dialog. Results are read from the clipboard, from the
 * started chooser intent and from the StandIn server: shares() reads its videoShares store and
 * shareCalls() counts its requests to /shareDown/userShareVideo. Both tests poll the server with
 * StandIn.waitFor because the count arrives after the click returns.
 */
package com.cynefen.news.web;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.standin.Call;
import com.cynefen.standin.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a web page. */
@RunWith(AppTestRunner.class)
public class ShareSheetTest {

    /**
     * The query string checks that the link is copied and sent whole.
     */
    private static final String PAGE = "http://web.example/event/quiz?from=share";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void signOut() {
        UserManager.INSTANCE.logout();
    }

    /**
     * The page's share info sets the link; copy link puts it on the clipboard, "more" hands it to
     * the chooser and the stand-in counts the share.
     */
    @Test
    public void copyAndMoreShareTheLinkAndTheShareIsCounted() throws Exception {
        AppStart.main();
        Pages.signIn();
        // Taken before the share, so the check is relative to counts earlier tests left on the
        // same server.
        int before = shares();
        WebActivity web = WebPageTest.openPage();
        // jump_url in the share info becomes the link the sheet copies and sends.
        Pages.call(web.findViewById(R.id.webView), "sendShareInfo",
                "{\"desc\":\"Quiz night\",\"pic\":\"\",\"jump_url\":\"" + PAGE + "\"}", "cb_1");
        web.findViewById(R.id.share).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();

        // The sheet's views and strings come from the usercenter module's R, not the app's.
        sheet.findViewById(android.com.usercenter.R.id.iv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(web.getString(android.com.usercenter.R.string.livelibs_tip_had_copy), ShadowToast.getTextOfLatestToast());

        sheet.findViewById(android.com.usercenter.R.id.iv_more_link).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        // Polled, not asserted at once, because the count reaches the server after the click has
        // returned.
        StandIn.waitFor("the share count", () -> shares() == before + 1);
    }

    /** A signed-out user's share sends no count. */
    @Test
    public void signedOutSharesAreNotCounted() {
        // Taken before either share, so both are measured against it.
        int calls = shareCalls();
        WebActivity web = WebPageTest.openPage();
        web.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.com.usercenter.R.id.iv_more_link).performClick();
        // Idling gives any work posted by the signed-out share the chance to run; a call it sent
        // would make the final count two higher.
        shadowOf(Looper.getMainLooper()).idle();

        Pages.signIn();
        web.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.com.usercenter.R.id.iv_more_link).performClick();
        StandIn.waitFor("the signed-in share", () -> shareCalls() > calls);
        // waitFor only proves at least one new call; this equality rules out a second one from the
        // signed-out share.
        assertEquals(calls + 1, shareCalls());
    }

    /** How often the stand-in counted a share without a video id (the web pages' shares). */
    private static int shares() {
        Store store = StandIn.server().store();
        // The store is locked while it is read, so the server's writes cannot land between has and
        // get.
        synchronized (store) {
            // Shares without a video id sit under the empty key; an absent key counts as 0.
            return store.object("videoShares").has("") ? store.object("videoShares").get("").getAsInt() : 0;
        }
    }

    private static int shareCalls() {
        int n = 0;
        for (Call call : StandIn.server().calls()) {
            // Matching by path suffix counts the call whatever host or prefix comes before
            // /shareDown/userShareVideo.
            if (call.path.endsWith("/shareDown/userShareVideo")) {
                n++;
            }
        }
        return n;
    }
}
