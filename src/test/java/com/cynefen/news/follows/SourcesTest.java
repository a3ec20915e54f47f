/*
 * Walks the news-source follow flow around FocuseArticleListActivity. Its empty hint opens
 * FocusActivity, where a tap in the channel list (menus_rl) switches the sources shown in
 * container_rv. Following a source there fills the article list and MineFocusActivity's list of
 * followed sources, from which a source page opens and the source can be unfollowed. Other tests
 * cover a channel with no sources while nothing is followed, a source page opened twice, and
 * CollectOrFocusActivity's page of short videos from followed users. State lives in the
 * siteFollows and shortVideos tables of the StandIn server, so every test starts with
 * StandIn.fresh, and the video test removes the clip it adds.
 */
package com.cynefen.news.follows;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.ui.CollectOrFocusActivity;
import com.cynefen.news.ui.CollectOrFocusVideoFragment;
import com.cynefen.news.ui.FocusActivity;
import com.cynefen.news.ui.FocusSubArticleListActivity;
import com.cynefen.news.ui.FocuseArticleListActivity;
import com.cynefen.news.ui.MineFocusActivity;
import com.cynefen.standin.Store;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Follow news sources and read what they publish. Nothing starts the followed-sources article
 * list (FocuseArticleListActivity): it is opened by intent, as its manifest entry allows.
 */
@RunWith(AppTestRunner.class)
public class SourcesTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void followASourceThenReadItAndUnfollowIt() {
        StandIn.fresh();
        AppStart.main();
        FocuseArticleListActivity articles = Robolectric.buildActivity(FocuseArticleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FocuseArticleListActivity.class)).setup().get();
        TextView hint = articles.findViewById(R.id.tvNoData);
        // With no source followed, the list is empty and its hint shows the add-source text.
        StandIn.waitFor("the empty list's hint", () -> hint.getVisibility() == View.VISIBLE);
        assertEquals(articles.getString(R.string.click_to_add_focus_tip), hint.getText().toString());

        // the hint opens the sources by channel; Sports lists Desert Sports, followed with a tap
        hint.performClick();
        FocusActivity focus = Follows.started(articles, FocusActivity.class);
        RecyclerView channels = focus.findViewById(R.id.menus_rl);
        RecyclerView sites = focus.findViewById(R.id.container_rv);
        // The channel adapter is set only after the channels arrive; until a channel is tapped,
        // the sources list holds the two rows checked below.
        StandIn.waitFor("the channels", () -> channels.getAdapter() != null && sites.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Al Waha Daily", "Follow"), AppStart.texts(AppStart.row(sites, 0)));
        // Row 1 of the channel list is Sports, and its single source must replace the two rows
        // before the follow button is tapped.
        AppStart.row(channels, 1).performClick();
        StandIn.waitFor("the Sports sources", () -> sites.getAdapter().getItemCount() == 1
                && AppStart.texts(AppStart.row(sites, 0)).contains("Desert Sports"));
        AppStart.row(sites, 0).findViewById(R.id.iv_focus).performClick();
        StandIn.waitFor("the follow", () -> AppStart.texts(AppStart.row(sites, 0)).contains("Following"));
        // The first siteFollows record holds SiteId 13, the source that was just followed; it is
        // read as text for the comparison.
        assertEquals("13", StandIn.server().store().array("siteFollows").get(0).getAsJsonObject().get("SiteId").getAsString());

        // the followed sources' articles fill the list
        RecyclerView news = articles.findViewById(R.id.rv);
        // The article list stays open behind FocusActivity and refills after the follow; titles
        // skips the loading row, so the list must equal the two articles exactly.
        StandIn.waitFor("the source's articles", () -> titles(news).equals(Arrays.asList("Hilal win the derby", "Coach extends his contract")));

        // the own sources: open one to read it, unfollow it
        MineFocusActivity mine = Follows.open(articles, R.id.btnUser, MineFocusActivity.class);
        RecyclerView followed = mine.findViewById(R.id.container_rv);
        StandIn.waitFor("the followed sources", () -> followed.getAdapter().getItemCount() == 1);
        View row = AppStart.row(followed, 0);
        // The followed row's title joins channel and source with a hyphen, and the source page's
        // toolbar must show the same text.
        assertEquals(Arrays.asList("Football-Desert Sports", "Following"), AppStart.texts(row));
        row.performClick();
        FocusSubArticleListActivity source = Follows.started(mine, FocusSubArticleListActivity.class);
        RecyclerView sourceNews = source.findViewById(R.id.rv);
        StandIn.waitFor("the source's page", () -> titles(sourceNews).equals(Arrays.asList("Hilal win the derby", "Coach extends his contract")));
        assertEquals("Football-Desert Sports", String.valueOf(((Toolbar) source.findViewById(R.id.toolbar)).getTitle()));

        // The unfollow is tapped in the followed-sources list after the source page was opened;
        // the row stays, but its button reads Follow again and the table is left empty.
        AppStart.row(followed, 0).findViewById(R.id.iv_focus).performClick();
        StandIn.waitFor("the unfollow", () -> AppStart.texts(AppStart.row(followed, 0)).contains("Follow"));
        assertEquals(0, StandIn.server().store().array("siteFollows").size());
    }

    @Test
    public void aChannelWithoutSourcesAndNoFollowedSourcesShowNothingToShow() {
        StandIn.fresh();
        AppStart.main();
        FocuseArticleListActivity articles = Robolectric.buildActivity(FocuseArticleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FocuseArticleListActivity.class)).setup().get();
        MineFocusActivity mine = Follows.open(articles, R.id.btnUser, MineFocusActivity.class);
        StandIn.waitFor("no followed sources", () -> mine.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        // The article list also opens FocusActivity from its channel-edit button, not only from
        // its hint.
        FocusActivity focus = Follows.open(articles, R.id.btnEditChannel, FocusActivity.class);
        RecyclerView channels = focus.findViewById(R.id.menus_rl);
        RecyclerView sites = focus.findViewById(R.id.container_rv);
        StandIn.waitFor("the channels", () -> channels.getAdapter() != null && sites.getAdapter().getItemCount() == 2);
        // Local (1080) has no sources
        AppStart.row(channels, 3).performClick();
        // An empty channel must both clear the adapter and show the no-data view.
        StandIn.waitFor("the empty channel", () -> sites.getAdapter().getItemCount() == 0
                && focus.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSourceOpenedAgainShowsItsCachedArticlesInTheirOrder() {
        StandIn.fresh();
        AppStart.main();
        FocuseArticleListActivity articles = Robolectric.buildActivity(FocuseArticleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FocuseArticleListActivity.class)).setup().get();
        FocusActivity focus = Follows.open(articles, R.id.btnEditChannel, FocusActivity.class);
        RecyclerView channels = focus.findViewById(R.id.menus_rl);
        RecyclerView sites = focus.findViewById(R.id.container_rv);
        StandIn.waitFor("the channels", () -> channels.getAdapter() != null && sites.getAdapter().getItemCount() == 2);
        AppStart.row(channels, 1).performClick();
        StandIn.waitFor("the Sports sources", () -> AppStart.texts(AppStart.row(sites, 0)).contains("Desert Sports"));
        // the second time the page has the cache, and the stand-in nothing newer for its callback
        for (int open = 1; open <= 2; open++) {
            // Every pass opens a new source page from FocusActivity, and both must list the same
            // two titles in the same order.
            AppStart.row(sites, 0).performClick();
            RecyclerView news = Follows.started(focus, FocusSubArticleListActivity.class).findViewById(R.id.rv);
            StandIn.waitFor("the source's page " + open, () -> !titles(news).isEmpty());
            assertEquals(Arrays.asList("Hilal win the derby", "Coach extends his contract"), titles(news));
        }
    }

    /**
     * CollectOrFocusActivity (nothing starts it) opens on its follows page: the short videos of the
     * users the signed-in user follows. The data file has no short videos; the test gives Huda,
     * whom Layla follows, one for its length.
     */
    @Test
    public void theFollowsPageListsTheVideosOfFollowedUsers() {
        StandIn.fresh();
        // The clip belongs to uid 31, a user whom the signed-in user follows, so the follows page
        // should list it.
        JsonObject clip = new JsonObject();
        clip.addProperty("vid", 3101);
        clip.addProperty("uid", "31");
        clip.addProperty("nickname", "Huda");
        clip.addProperty("right_desc", "Dates from the oasis");
        clip.addProperty("thumb", "http://media.cdn.example/img/sv3101.png");
        clip.addProperty("video", "http://media.cdn.example/video/sv3101.mp4");
        Store store = StandIn.server().store();
        // Like every other store access in these tests, the change is made while holding the
        // store's lock.
        synchronized (store) {
            store.array("shortVideos").add(clip);
        }
        // The finally removes the clip even when an assertion fails, so later tests see no short
        // videos, as in the data file.
        try {
            AppStart.main();
            SignIn.asLayla();
            CollectOrFocusActivity screen = Robolectric.buildActivity(CollectOrFocusActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CollectOrFocusActivity.class)).setup().get();
            // The pager must open on page 1, the follows page, without any tap.
            assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_content)).getCurrentItem());
            RecyclerView videos = null;
            // Of the screen's fragments, the follows page is the one whose arguments set
            // STRING_IS_FANS to true; its rvVideo is the list under test.
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page.getArguments().getBoolean(CollectOrFocusVideoFragment.STRING_IS_FANS)) {
                    videos = page.getView().findViewById(R.id.rvVideo);
                }
            }
            // Copied into a local that is never reassigned, so the lambda below can capture it.
            RecyclerView list = videos;
            StandIn.waitFor("the followed users' videos", () -> list.getAdapter().getItemCount() == 1);
            assertEquals(Arrays.asList("Dates from the oasis", "Huda"), AppStart.texts(AppStart.row(list, 0)));
        } finally {
            synchronized (store) {
                store.array("shortVideos").remove(clip);
            }
        }
    }

    /** The first texts (titles) of a news list's rows; the loading row has none. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = AppStart.texts(AppStart.row(list, i));
            // Rows with no texts, such as the loading row, are skipped, so only article titles are
            // compared.
            if (!texts.isEmpty()) {
                titles.add(texts.get(0));
            }
        }
        return titles;
    }
}
