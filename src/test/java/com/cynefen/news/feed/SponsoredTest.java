/*
 * Tests sponsored rows and the ad watermark video. A sponsored Tech row shows its advertiser under
 * the title, its thumbnail opens WebActivity with the ad page's URL, and its more button opens the
 * share sheet, whose Report asks for confirmation. The video tests wait until Storo holds the
 * video URL, then expect one .mp4 in external storage. On a second start with a blank adVideo url
 * in the store, that file must be deleted. Each test starts with external storage marked mounted.
 */
package com.cynefen.news.feed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import st.lowlevel.storo.Storo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sponsored rows from the server, and the ad watermark video downloaded at the start. */
@RunWith(AppTestRunner.class)
public class SponsoredTest {

    /**
     * Must match the url in the server's adVideo object: adVideoFile waits for Storo to hold this
     * value, and the blank-url test writes it back.
     */
    private static final String VIDEO = "http://ads.cdn.example/video/watermark-1.mp4";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void finish() {
        Feed.finish();
    }

    /** The device has its SD card mounted (Robolectric's is "removed"). */
    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aSponsoredRowOpensItsPageAndCanBeReported() {
        MainActivity main = Feed.start();
        RecyclerView tech = Feed.list(Feed.tab(main, "Tech"));
        StandIn.waitFor("the sponsored row", () -> Feed.row(tech, "Book your winter stay by the dunes") != null);
        View ad = Feed.row(tech, "Book your winter stay by the dunes");
        // The row's sub_title shows the advertiser rather than a channel.
        assertEquals("Desert Resort", ((TextView) ad.findViewById(R.id.sub_title)).getText().toString());

        ad.findViewById(R.id.ivThumb).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The URL extra is the ad's page with appType=news added to its query.
        assertEquals("http://portal-api.example/pages/ad-resort.html?appType=news", page.getStringExtra("url"));

        ad.findViewById(R.id.more).performClick();
        // The more button shows a LiveLibsShareDialog, and its Report button is used from there.
        LiveLibsShareDialog sheet = (LiveLibsShareDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_Report).performClick();
        // Idling lets the confirmation dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Report this content?", shadowOf(confirm).getMessage().toString());
    }

    @Test
    public void theWatermarkVideoIsDownloadedAtTheStart() {
        Feed.start();
        // A non-empty file means the download wrote data, not only an empty file.
        assertTrue(adVideoFile().length() > 0);
    }

    @Test
    public void aBlankWatermarkDropsTheDownloadedVideo() {
        Feed.start();
        File video = adVideoFile();
        // The first start's activities are destroyed before the store changes, so only the second
        // start sees the blank url.
        Feed.finish();
        Store store = StandIn.server().store();
        synchronized (store) {
            // A single space, not an empty string, is written as the url, under the store's lock.
            store.object("adVideo").addProperty("url", " ");
        }
        try {
            Feed.start();
            StandIn.waitFor("the video deleted", () -> !video.exists());
        } finally {
            // Restores the url even if the wait timed out, so later tests download the video
            // again.
            synchronized (store) {
                store.object("adVideo").addProperty("url", VIDEO);
            }
        }
    }

    /** The ad video file the app downloads to external storage at the start. */
    private static File adVideoFile() {
        // Waits until Storo's ad_video_url entry equals VIDEO, then expects exactly one .mp4 file
        // directly in the external storage directory.
        StandIn.waitFor("the downloaded video", () -> VIDEO.equals(Storo.get("ad_video_url", String.class).execute()));
        File[] videos = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        return videos[0];
    }
}
