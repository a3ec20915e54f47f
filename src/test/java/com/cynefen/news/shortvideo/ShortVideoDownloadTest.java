/*
 * Checks the download button on a short video's detail screen across sign-in states. Signed out,
 * the button starts the login screen. Signed in, it saves one file under the ShortVideo folder of
 * external storage and records the video id in the server's videoDownloaded array. A second tap is
 * refused with the down_share toast and saves nothing. All steps share one detail screen and must
 * run in order.
 */
package com.cynefen.news.shortvideo;

import android.os.Environment;
import android.os.Looper;

import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShortVideoDownloadTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /**
     * Signs out after each test, because UserManager.INSTANCE keeps the user beyond the test
     * method.
     */
    @After
    public void signOut() {
        UserManager.INSTANCE.logout();
    }

    /** Signed out, download asks to sign in; signed in, the free download is saved; then none is left. */
    @Test
    public void videoIsDownloadedWhileFreeDownloadsLast() {
        // Storage must report mounted before the tap; the file is then looked for under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(1);
        detail.findViewById(R.id.btnDownLoad).performClick();
        assertEquals(LoginExActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Runs any main-thread work left by the first tap before signing in.
        shadowOf(Looper.getMainLooper()).idle();

        ShortVideos.signIn();
        detail.findViewById(R.id.btnDownLoad).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "ShortVideo");
        StandIn.waitFor("the download", () -> detail.getString(R.string.livelibs_download_finish).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must hold the video title between underscores, and the file must not be empty.
        assertTrue(saved[0].getName().contains("_Kite festival_") && saved[0].length() > 0);
        // Exactly one download is recorded, for the opened card's video id.
        assertEquals("[\"612\"]", StandIn.server().store().array("videoDownloaded").toString());

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btnDownLoad).performClick();
        StandIn.waitFor("the refusal", () -> detail.getString(R.string.down_share).equals(ShadowToast.getTextOfLatestToast()));
        // Still one file, so the refused tap wrote nothing.
        assertEquals(1, folder.listFiles().length);
    }
}
