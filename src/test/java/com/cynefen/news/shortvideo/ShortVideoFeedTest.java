/*
 * Walks the short-video tab's feed from the list that ShortVideos.feed returns once it holds 11
 * rows. The first row must be the pinned video. A pull-down refresh must send the first unpinned
 * video's id as current_first to /v1/video_live. A pull-up at the end must append a page. A tap on
 * a card's like count must raise it on screen and in the server's stored video. A tap on the card
 * must start the detail screen with the video id as the short_video extra.
 */
package com.cynefen.news.shortvideo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShortVideoFeedTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /** The pinned video, then the newest; a refresh; more at the end; a like on a card; a card opens. */
    @Test
    public void feedShowsPinnedThenNewestRefreshesLoadsMoreLikesAndOpensAVideo() {
        MainActivity main = AppStart.main().get();
        RecyclerView list = ShortVideos.feed(main);
        assertEquals("[Top, How short clips work, Omar, 0, 0]", AppStart.texts(AppStart.row(list, 0)).toString());

        // a refresh sends the first video that is not pinned
        ShortVideos.pull((View) list.getParent(), false);
        StandIn.waitFor("the refresh", () -> StandIn.server().calls().stream().anyMatch(
                c -> c.path.equals("/v1/video_live") && "612".equals(c.query("current_first"))));
        // After the refresh the feed again holds 11 rows, with the pinned title still in the first
        // row.
        StandIn.waitFor("the refreshed feed", () -> list.getAdapter().getItemCount() == 11);
        assertTrue(AppStart.texts(AppStart.row(list, 0)).contains("How short clips work"));

        // Scrolls far past the end so the upward pull starts at the last row and loads more
        // instead of refreshing.
        list.scrollBy(0, 100000);
        ShortVideos.pull((View) list.getParent(), true);
        StandIn.waitFor("the next page", () -> list.getAdapter().getItemCount() > 11);
        // Scrolls again so the appended last row is laid out before it is read.
        list.scrollBy(0, 100000);
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue(AppStart.texts(AppStart.row(list, last)).contains("Sunrise over the dunes"));

        list.scrollToPosition(0);
        // Row 1 is the first card after the pinned one.
        View card = AppStart.row(list, 1);
        assertTrue(AppStart.texts(card).contains("Kite festival"));
        TextView likes = card.findViewById(R.id.tvUpCount);
        // Expected like count: "5" on screen gives "6".
        String liked = String.valueOf(Integer.parseInt(likes.getText().toString()) + 1);
        likes.performClick();
        StandIn.waitFor("the like", () -> liked.equals(likes.getText().toString()));
        // The server's stored video must hold the same new like value.
        assertEquals(liked, ShortVideos.video("612").get("like").getAsString());

        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoDetailTwoActivity.class.getName(), detail.getComponent().getClassName());
        // The id handed to the detail screen is the one the refresh sent as current_first.
        assertEquals("612", detail.getSerializableExtra("short_video"));
    }
}
