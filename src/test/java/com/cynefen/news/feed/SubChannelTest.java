/*
 * Drives the Top tab of the main screen through a sub-channel chip into ChildMenuArticleActivity
 * and checks that the toolbar title follows both the chip and the page's own tabs. StandIn.fresh
 * prepares the StandIn server once for the class, and Feed.finish runs after each test to close
 * what Feed.start opened.
 */
package com.cynefen.news.feed;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.ChildMenuArticleActivity;
import com.cynefen.news.ui.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A channel's sub-channel chips open the sub-channel pages. */
@RunWith(AppTestRunner.class)
public class SubChannelTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void finish() {
        Feed.finish();
    }

    @Test
    public void aChipOpensItsSubChannelAndThePagesFollowTheTabs() {
        MainActivity main = Feed.start();
        RecyclerView top = Feed.list(Feed.tab(main, "Top"));
        // The chips come from the server after the tab is shown, so the test waits until a "World"
        // view exists before it clicks one.
        StandIn.waitFor("the sub-channel chips", () -> AppStart.withText(top, "World") != null);
        AppStart.withText(top, "World").performClick();

        // Robolectric records an activity start rather than running it, so the test takes the
        // recorded intent and builds the sub-channel activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChildMenuArticleActivity.class.getName(), intent.getComponent().getClassName());
        ChildMenuArticleActivity sub = Feed.opened(Robolectric.buildActivity(ChildMenuArticleActivity.class, intent).setup()).get();
        // Idling the main looper runs work that setup posted to the main thread, so the toolbar
        // title is read only after that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = sub.findViewById(R.id.toolbar);
        assertEquals("World", toolbar.getTitle());
        View page = sub.findViewById(R.id.container);
        StandIn.waitFor("the World news", () -> AppStart.withText(page, "World leaders meet") != null);

        // Tapping the Economy tab must retitle the toolbar, which shows that the title follows the
        // selected page and not only the chip in the intent.
        AppStart.withText(sub.findViewById(R.id.tabs), "Economy").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Economy", toolbar.getTitle());
    }
}
