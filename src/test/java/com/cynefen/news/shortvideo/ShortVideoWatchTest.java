/*
 * Tests the short-video detail player through Robolectric's VideoView shadow, which plays no media
 * itself. The first test sets a duration and fires the prepared and completion listeners by hand.
 * It then checks the thumbnail, the end menu, the switch to the next video, and the play reports
 * the server stores in playLogs. The second test drives full screen by changing the qualifiers and
 * applying the configuration change. The third opens an unknown id and expects the screen to close
 * with the data_load_error toast. logsBefore marks where the current test's play reports begin in
 * the shared store.
 */
package com.cynefen.news.shortvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;
import com.cynefen.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShortVideoWatchTest {

    /**
     * Size of playLogs when the first test began; playLog only searches entries after it. JUnit
     * makes a new instance per test method, so the field stays 0 in the other tests.
     */
    private int logsBefore;

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /** The video plays, at its end the next one is offered and plays; a recommended one opens. */
    @Test
    public void videoPlaysToItsEndThenTheNextOneAndARecommendedOneOpens() {
        logsBefore = StandIn.server().store().array("playLogs").size();
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(1);
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("Sara", "Kite festival", "Recommended videos", "Rainy day in Amman")));
        VideoView video = detail.findViewById(R.id.video_player_surface);
        // The player is given the opened video's media address, read straight from the VideoView
        // by uri.
        assertEquals("http://media.cdn.example/video/sv612.mp4", uri(video));

        // The shadow prepares nothing, so the duration is set and the prepared listener is fired
        // by hand.
        shadowOf(video).setDuration(15000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idle();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Once playback starts, the thumbnail over the player is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ivThumb).getVisibility());

        // Completion brings up the end menu naming the next video to play.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
        TextView next = detail.findViewById(R.id.endMenu_content);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_detail_endMenu).getVisibility());
        assertEquals("Rainy day in Amman", next.getText().toString());
        next.performClick();
        // The next video replaces the media of the same player on the same screen.
        StandIn.waitFor("the next video", () -> uri(video).endsWith("sv611.mp4"));
        StandIn.waitFor("the play report", () -> playLog("612") != null);
        // The finished video's report records the full 15000 ms as 15.0 seconds played.
        assertEquals(15.0, playLog("612").getAsJsonObject().get("duration_play").getAsDouble(), 0.01);

        RecyclerView rows = detail.findViewById(R.id.rvShortVideoDetail);
        // The page reloads for the new video; the wait needs at least seven rows and the previous
        // title, now among the recommendations.
        StandIn.waitFor("its page", () -> rows.getAdapter().getItemCount() >= 7
                && AppStart.texts(detail.getWindow().getDecorView()).contains("Kite festival"));
        assertTrue("recommendations for the next video", StandIn.server().calls().stream().anyMatch(
                c -> c.path.equals("/v1/video/detail") && "611".equals(c.query("vid"))));
        // Row 2 holds the first recommended video. Tapping it finishes this screen and starts a
        // new one for that id, and leaving must report the play of the video that was showing.
        AppStart.row(rows, 2).findViewById(R.id.one_group).performClick();
        assertTrue(detail.isFinishing());
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("612", opened.getSerializableExtra("short_video"));
        StandIn.waitFor("the play report", () -> playLog("611") != null);
    }

    /** The player's full-screen button turns the screen; back turns it upright again. */
    @Test
    public void fullScreenTurnsTheScreenAndBackTurnsItUpright() {
        // Uses the controller form of openCard so the test can apply configuration changes itself.
        ActivityController<ShortVideoDetailTwoActivity> controller = ShortVideos.openCard(AppStart.main().get(), 1);
        ShortVideoDetailTwoActivity detail = controller.get();
        detail.findViewById(R.id.video_player_full_screen).performClick();
        // The button only requests landscape; Robolectric does not turn the device, so the
        // qualifiers are set and the change applied below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // the device turns; the app's Arabic, right-to-left configuration stays
        RuntimeEnvironment.setQualifiers("+ar-ldrtl-land");
        controller.configurationChange();
        // In landscape the title bar is hidden and the close-full-screen control shows.
        assertEquals(View.GONE, detail.findViewById(R.id.shortVideoDetail_title).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.short_video_closeFullScreen).getVisibility());

        // Back while in full screen returns to portrait instead of finishing the activity.
        detail.findViewById(R.id.btnNavigation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        RuntimeEnvironment.setQualifiers("+ar-ldrtl-port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shortVideoDetail_title).getVisibility());
    }

    /** A video the server does not have closes its screen with an error. */
    @Test
    public void missingVideoClosesItsScreen() {
        MainActivity main = AppStart.main().get();
        // The server holds no video 999; start only records the intent that the screen is built
        // from.
        ShortVideoDetailActivity.start(main, "999", "", Constants.ENTRANCE_CODE_HOME);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShortVideoDetailTwoActivity detail = Robolectric.buildActivity(ShortVideoDetailTwoActivity.class, intent).setup().get();
        // The load fails after the screen is set up, so the test waits for the finish before
        // reading the toast.
        StandIn.waitFor("the error", detail::isFinishing);
        assertEquals(detail.getString(R.string.data_load_error), ShadowToast.getTextOfLatestToast());
    }

    /** The play report of the video sent after the test began. */
    private JsonElement playLog(String vid) {
        JsonArray logs = StandIn.server().store().array("playLogs");
        // Walks back from the newest entry down to logsBefore, so the latest report for the id
        // wins and reports from earlier tests are skipped; returns null if none matches.
        for (int i = logs.size() - 1; i >= logsBefore; i--) {
            if (vid.equals(logs.get(i).getAsJsonObject().get("vid").getAsString())) {
                return logs.get(i);
            }
        }
        return null;
    }

    /** The media the player's VideoView was given. */
    private static String uri(VideoView video) {
        // Reads VideoView's private mUri field by reflection; the Object cast picks
        // String.valueOf(Object), which gives "null" if no media was set.
        return String.valueOf((Object) ReflectionHelpers.getField(video, "mUri"));
    }

    private static void idle() {
        // Runs all main-thread work queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
