/*
 * Exercises the system-message screen for the user that SignIn.asLayla signs in, opened from the
 * main screen through the profile screen by the open helper. The helper returns only once two
 * messages are listed. Checks read StandIn's server store for read marks and its call log for
 * paging queries. One test removes entries from the store's "systemMessages" array and restores
 * them in a finally block. Paging and refreshing are driven by calling the activity's
 * SmartRefreshLayout callbacks directly instead of by gestures.
 */
package com.cynefen.news.messages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.SystemMessageActivity;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.standin.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** System messages: the signed-in user's messages from the own profile, read marks, links, paging. */
@RunWith(AppTestRunner.class)
public class SystemMessageTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void laylasMessagesAreListedNewestFirstMarkedReadAndALinkOpens() {
        SystemMessageActivity messages = open();
        RecyclerView list = messages.findViewById(R.id.rvVideo);
        // The expected order puts the offers message in row 0 and the welcome message in row 1.
        assertEquals(Arrays.asList("See this week's offers.", "Welcome to Cynefen News, Layla."),
                Arrays.asList(text(list, 0), text(list, 1)));
        Store store = StandIn.server().store();
        // After loading, m1 has readed set to 1 while m3 stays 0, so loading the list does not
        // mark every stored message as read.
        assertEquals(1, store.find("systemMessages", "id", "m1").get("readed").getAsInt());
        assertEquals(0, store.find("systemMessages", "id", "m3").get("readed").getAsInt());

        // Tapping the welcome row starts no screen, while the offers row starts WebActivity with
        // its link in the "url" extra.
        list.getChildAt(1).findViewById(R.id.rl_content).performClick();
        assertNull(AppStart.nextStarted(messages));
        list.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent web = AppStart.nextStarted(messages);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/offers", web.getStringExtra("url"));
    }

    @Test
    public void loadingMoreAfterTheLastMessageSaysThereAreNoMore() {
        SystemMessageActivity messages = open();
        // The count is taken before the call, so the wait below ends only on a toast shown after
        // it.
        int toasts = ShadowToast.shownToastCount();
        messages.onLoadmore((SmartRefreshLayout) messages.findViewById(R.id.srVideo));
        StandIn.waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(messages.getString(R.string.tip_no_more_message), ShadowToast.getTextOfLatestToast());
        // reduce((a, b) -> b) keeps the last recorded /message/list call, which is the load-more
        // request. Its "offset" query value is the message id "m1", not a row count.
        assertEquals("m1", StandIn.server().calls().stream().filter(c -> c.path.endsWith("/message/list"))
                .reduce((a, b) -> b).get().query("offset"));
        // A load that finds nothing more keeps the two rows already shown.
        assertEquals(2, ((RecyclerView) messages.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWithNoMessagesLeftEmptiesTheList() {
        SystemMessageActivity messages = open();
        Store store = StandIn.server().store();
        JsonObject m1 = store.find("systemMessages", "id", "m1");
        JsonObject m2 = store.find("systemMessages", "id", "m2");
        // The array is edited while holding the store's monitor, so other code synchronizing on
        // the same store cannot interleave with the removal.
        synchronized (store) {
            store.array("systemMessages").remove(m1);
            store.array("systemMessages").remove(m2);
        }
        // The finally block puts m1 and m2 back whether or not the checks pass. The store is
        // shared by every test in the class, and open waits for exactly two messages.
        try {
            messages.onRefresh((SmartRefreshLayout) messages.findViewById(R.id.srVideo));
            View noData = messages.findViewById(R.id.tvNoData);
            // Polls until the refresh result arrives, and then requires the adapter to hold zero
            // rows.
            StandIn.waitFor("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
            assertEquals(0, ((RecyclerView) messages.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
        } finally {
            synchronized (store) {
                store.array("systemMessages").add(m1);
                store.array("systemMessages").add(m2);
            }
        }
    }

    /** Layla signs in, opens her profile and its messages button. */
    private static SystemMessageActivity open() {
        MainActivity main = AppStart.main().get();
        // Sign-in happens after the main screen is built and before the user button is tapped, so
        // the profile screen opens for the signed-in user.
        SignIn.asLayla();
        AppStart.click(main.findViewById(R.id.btnUser));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, AppStart.nextStarted(main)).setup().get();
        AppStart.click(mine.findViewById(R.id.ibMessage));
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, AppStart.nextStarted(mine)).setup().get();
        RecyclerView list = messages.findViewById(R.id.rvVideo);
        // Each test starts from a list that already holds both messages.
        StandIn.waitFor("the messages", () -> list.getAdapter().getItemCount() == 2);
        return messages;
    }

    private static String text(RecyclerView list, int row) {
        // getChildAt returns the laid-out child views, which match adapter positions here because
        // the two-row list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_message)).getText().toString();
    }
}
