/*
 * Drives the viewing-history screen under Robolectric. Records are written straight into Storo
 * under "historicalrecords_list", and the screen is then reached from the main screen through the
 * profile screen by the history helper. StandIn.fresh runs once for the whole class, so each test
 * writes or deletes that key itself before it opens the screen. The first test checks which stored
 * records are listed, in what order, and what a tap starts. The second checks the empty state.
 */
package com.cynefen.news.messages;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.model.HistoryRecords;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.HistoricalRecordsActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.utils.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import java.util.ArrayList;
import java.util.Arrays;

import st.lowlevel.storo.Storo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Viewing history: the short videos the reader watched, newest first, from the own profile. */
@RunWith(AppTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void standIn() {
        // This runs once before all tests, not before each one. The Storo key therefore keeps
        // whatever the previous test left in it.
        StandIn.fresh();
    }

    @Test
    public void theWatchedShortVideosAreListedNewestFirstAndOpenAgain() throws Exception {
        MainActivity main = AppStart.main().get();
        // what the short-video detail screens record on play; an article read is recorded too
        List article = new List();
        article.articleId = "a101";
        article.title = "Cabinet approves new budget";
        article.type = 1;
        // The stored order is video 601, the article, then video 610. The list asserted below is
        // 610 then 601, so the article is left out and the videos appear in reverse of their
        // stored order.
        Storo.put("historicalrecords_list", new HistoryRecords(new ArrayList<>(Arrays.asList(
                watched("601", "Sunrise over the dunes"), article, watched("610", "My first clip"))))).execute();

        HistoricalRecordsActivity history = history(main);
        RecyclerView list = history.findViewById(R.id.rvHistorical);
        // The adapter fills after the activity is set up, so the test polls until it holds both
        // video rows before it reads their texts.
        StandIn.waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("My first clip", "Sunrise over the dunes"), AppStart.texts(list));

        // Row 0 is the last stored entry, so the started intent must carry "610" as its
        // "short_video" extra.
        AppStart.click(list.getChildAt(0));
        Intent play = AppStart.nextStarted(history);
        // isAssignableFrom accepts ShortVideoDetailActivity or any subclass of it as the started
        // class.
        assertTrue(ShortVideoDetailActivity.class.isAssignableFrom(Class.forName(play.getComponent().getClassName())));
        assertEquals("610", play.getStringExtra("short_video"));
        // 0 is only the fallback for a missing extra, so an intent without "entrance_code" fails
        // this check.
        assertEquals(Constants.ENTRANCE_CODE_PLAY_HISTORY, play.getIntExtra("entrance_code", 0));
    }

    @Test
    public void withNothingWatchedTheHistorySaysSo() {
        MainActivity main = AppStart.main().get();
        // This clears the records the first test may have stored, because state is not reset
        // between tests.
        Storo.delete("historicalrecords_list");
        HistoricalRecordsActivity history = history(main);
        View root = history.getWindow().getDecorView();
        StandIn.waitFor("the no-data label", () -> AppStart.withText(root, history.getString(R.string.hint_nodata)) != null);
        // Once the label shows, the loading view must be gone and the adapter empty.
        assertEquals(View.GONE, history.findViewById(R.id.loading).getVisibility());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rvHistorical)).getAdapter().getItemCount());
    }

    /** The history, opened from the own profile that the main screen's user button opens. */
    private static HistoricalRecordsActivity history(MainActivity main) {
        // Robolectric does not launch started activities itself. Each screen is therefore built
        // from the intent its predecessor started, which nextStarted takes from the queue.
        AppStart.click(main.findViewById(R.id.btnUser));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, AppStart.nextStarted(main)).setup().get();
        AppStart.click(mine.findViewById(R.id.ibHistory));
        Intent next = AppStart.nextStarted(mine);
        return Robolectric.buildActivity(HistoricalRecordsActivity.class, next).setup().get();
    }

    /** A history entry as ShortVideoDetailActivity.addHistoricalRecords writes it. */
    private static List watched(String vid, String title) {
        List video = new List();
        video.shortvideoId = vid;
        video.title = title;
        // The image path is built from the id, so each entry gets its own image.
        video.imgs = Arrays.asList("http://media.cdn.example/img/sv" + vid + ".png");
        video.type = 10;
        video.showtype = 2;
        return video;
    }
}
