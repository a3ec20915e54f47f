/*
 * Opens YouTube stories two ways, from a channel tab on the main feed and from the video tab, and
 * each time expects YoutubeVideoPlayActivity to start. The cued video is found by its id showing
 * as text somewhere in the player screen. The first test also checks the story body and a related
 * item in the detail list below the player.
 */
package com.cynefen.news.article;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YouTube news from a news channel and from the video tab. */
@RunWith(AppTestRunner.class)
public class VideoNewsTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void aVideoStoryPlaysItsVideoAboveItsDetail() {
        MainActivity main = AppStart.main().get();
        // The Sports tab is matched by its title inside the tab strip, so the feed switches to
        // that channel's rows.
        AppStart.withText(main.findViewById(R.id.tabs), "Sports").performClick();
        Steps.row(main.getWindow().getDecorView(), "Match highlights").performClick();
        YoutubeVideoPlayActivity video = Steps.opened(YoutubeVideoPlayActivity.class);
        // A view showing the video id marks the video as cued.
        StandIn.waitFor("the cued video", () -> AppStart.withText(video.getWindow().getDecorView(), "vidv701") != null);
        assertTrue(shadowOf(Steps.body(video)).getLastLoadData().data.contains("Match highlights."));
        Steps.shown((RecyclerView) video.findViewById(R.id.rvDetail), "National team wins friendly");
    }

    @Test
    public void theVideoTabListsItsChannelsVideos() {
        MainActivity main = AppStart.main().get();
        main.findViewById(R.id.llVideo).performClick();
        // Selection moves between the two bottom buttons: video is selected and news is not.
        assertTrue(main.findViewById(R.id.llVideo).isSelected());
        assertFalse(main.findViewById(R.id.llNews).isSelected());
        // Finding this row first shows that the tab lists more than the one video that is then
        // tapped.
        Steps.row(main.getWindow().getDecorView(), "Stadium tour");
        Steps.row(main.getWindow().getDecorView(), "Goal of the week").performClick();
        YoutubeVideoPlayActivity video = Steps.opened(YoutubeVideoPlayActivity.class);
        StandIn.waitFor("the cued video", () -> AppStart.withText(video.getWindow().getDecorView(), "vidv711") != null);
    }
}
