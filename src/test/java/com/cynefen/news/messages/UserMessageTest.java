/*
 * Covers the comment-reply, like and up-vote message screens. The first three tests run for the
 * user SignIn.asLayla signs in, and the last runs for the app's anonymous account. The open helper
 * builds an activity from an explicit intent, and upMessages adds UpMsgFragment to the empty Host
 * activity; the tests then poll until the adapters fill. Unread counts come from the comment API
 * before and after a list loads, showing that loading marks entries read on the server. The tests
 * also edit the server's store directly to set read flags, end the session or add an up message.
 */
package com.cynefen.news.messages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.UnReadCount;
import com.cynefen.news.ui.CommentListActivity;
import com.cynefen.news.ui.LikeListActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.ui.UpMsgFragment;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.standin.Store;
import com.cynefen.utils.Constants;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Comment, like and "up" messages. Nothing in the app opens these screens: the two activities
 * are opened by intent (their manifest entries), UpMsgFragment in a bare host as a pager page.
 */
@RunWith(AppTestRunner.class)
public class UserMessageTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void repliesToLaylasCommentsAreListedReadAndOpenTheVideo() throws Exception {
        AppStart.main();
        SignIn.asLayla();
        Store store = StandIn.server().store();
        // Resetting readed to 0 on both replies makes the unread count exactly 2, whatever earlier
        // tests in the class did to the shared store.
        store.find("commentMessages", "id", "cm1").addProperty("readed", 0);
        store.find("commentMessages", "id", "cm2").addProperty("readed", 0);
        assertEquals(2, unread().comment_count);

        CommentListActivity comments = open(CommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.rv_conversation);
        StandIn.waitFor("the replies", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Where was this filmed?", text(list.getChildAt(0), R.id.tv_reply_content));
        // The first reply hides its original-content block, while the second reply shows the
        // quoted original text in tv_content.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layout_origin_content).getVisibility());
        assertEquals(Arrays.asList("Karim", "Great start, Layla!", "My first clip, be kind"), Arrays.asList(
                text(list.getChildAt(1), R.id.tv_reply_name), text(list.getChildAt(1), R.id.tv_reply_content),
                text(list.getChildAt(1), R.id.tv_content)));
        // The count is 0 once the list has loaded, so loading the replies marked both as read on
        // the server.
        assertEquals(0, unread().comment_count);

        // A comment row is clicked on the row view itself. The started intent must open video
        // "610" with the my-messages entrance code, which assertVideo checks.
        list.getChildAt(0).performClick();
        assertVideo(AppStart.nextStarted(comments));
    }

    @Test
    public void likesOfLaylasVideoAreListedReadAndOpenTheVideo() throws Exception {
        AppStart.main();
        SignIn.asLayla();
        // Only lm1 is reset, so the expected like count is 1.
        StandIn.server().store().find("likeMessages", "id", "lm1").addProperty("readed", 0);
        assertEquals(1, unread().like_count);

        LikeListActivity likes = open(LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.rvVideo);
        StandIn.waitFor("the likes", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Karim", "Karim liked your video"),
                Arrays.asList(text(list.getChildAt(0), R.id.tv_nick_name), text(list.getChildAt(0), R.id.tv_message)));
        assertEquals(0, unread().like_count);

        // A like row is clicked on its rl_content child, not on the row view.
        list.getChildAt(0).findViewById(R.id.rl_content).performClick();
        assertVideo(AppStart.nextStarted(likes));
    }

    @Test
    public void anEndedSessionShowsTheCommentListsError() {
        AppStart.main();
        SignIn.asLayla();
        Store store = StandIn.server().store();
        synchronized (store) {
            // Removing the current access token from the store while the app still holds it makes
            // the next list request fail. The error text must then mention 401.
            store.array("tokens").remove(store.find("tokens", "access_token", UserManager.INSTANCE.getToken()));
        }
        CommentListActivity comments = open(CommentListActivity.class);
        TextView error = comments.findViewById(R.id.error);
        StandIn.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().contains("401"));
        // A failed load leaves the adapter empty.
        assertEquals(0, ((RecyclerView) comments.findViewById(R.id.rv_conversation)).getAdapter().getItemCount());
    }

    @Test
    public void upVotesOnTheReadersCommentsAreListedAndOpenTheArticle() {
        AppStart.main();
        // The first fragment loads before any up message exists for the account, so it must show
        // tvNoData.
        View empty = upMessages().getView();
        StandIn.waitFor("no up messages", () -> empty.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        // another reader votes up a comment of the app's account
        String account = AnymousUserManager.INSTANCE.login(RuntimeEnvironment.getApplication()).toBlocking().first().account;
        Store store = StandIn.server().store();
        JsonObject up = new JsonObject();
        synchronized (store) {
            // nextId and the add run under the store's monitor, so the id is drawn and the record
            // inserted without another synchronized store user in between.
            up.addProperty("id", store.nextId("upMessage"));
            up.addProperty("account", account);
            up.addProperty("articleid", "a101");
            up.addProperty("comment", "A fair budget at last");
            up.addProperty("replynickname", "Karim");
            up.addProperty("replyavator", "http://media.cdn.example/img/u8.png");
            store.array("upMessages").add(up);
        }
        // A second host and fragment are built so the up messages are loaded again after the store
        // change.
        RecyclerView list = upMessages().getView().findViewById(R.id.rv);
        StandIn.waitFor("the up message", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Karim", "A fair budget at last"), AppStart.texts(list));
        // After the load, the id of the shown up message is kept in Remember under "last_reddigg".
        assertEquals(up.get("id").getAsString(), Remember.getString("last_reddigg", null));

        list.getChildAt(0).performClick();
        // The list's context is the Host activity, and nextStarted reads that activity's started
        // intents.
        Intent article = AppStart.nextStarted((android.app.Activity) list.getContext());
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
    }

    /** A bare screen that shows UpMsgFragment as the visible page. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutResID() {
            return 0;
        }

        @Override
        protected void initView() {
        }
    }

    private static UpMsgFragment upMessages() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UpMsgFragment fragment = new UpMsgFragment();
        // commitNow adds the fragment synchronously, so its view exists when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is not inside a pager here, so the visible-page hint is set by hand, as a
        // pager would set it.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static <T extends BaseActivity> T open(Class<T> screen) {
        // setup runs the activity through create, start and resume, as a launch from this explicit
        // intent would.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The unread counts, asked the way MainActivity asks them. */
    private static UnReadCount unread() {
        // toBlocking().first() blocks until the observable's first emission, so each assertion
        // sees the server's count at that moment.
        return HttpApiHelper.getCommentInstance().getUnReadCount().toBlocking().first();
    }

    private static void assertVideo(Intent play) throws Exception {
        // The started class may be ShortVideoDetailActivity or a subclass. The extras must name
        // video "610" with the my-messages entrance code.
        assertTrue(ShortVideoDetailActivity.class.isAssignableFrom(Class.forName(play.getComponent().getClassName())));
        assertEquals("610", play.getStringExtra("short_video"));
        assertEquals(Constants.ENTRANCE_CODE_MY_MSG, play.getIntExtra("entrance_code", 0));
    }

    private static String text(View row, int id) {
        // This reads the displayed text of one child view of a row, by id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
