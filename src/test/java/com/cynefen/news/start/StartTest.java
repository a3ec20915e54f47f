/*
 * Tests the path from launch to the main screen: the launcher's consent dialog, the main screen's
 * tabs and buttons, the update and rate prompts, and the session start and end entries the server
 * stores. The update tests rewrite ver and forcedver in the server's version object before
 * building the main screen. They then let two seconds of main-looper time pass and wait for the
 * dialog that holds tv_description. RUN_TIMES is saved before the main activity is built, so the
 * prompt logic sees it at start. All tests share one server state, set up once for the class, and
 * several read dialogs through ShadowDialog's latest-dialog record.
 */
package com.cynefen.news.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cynefen.news.App;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.ArticleListFragment;
import com.cynefen.news.ui.ChannelEditActivity;
import com.cynefen.news.ui.ChatFragment;
import com.cynefen.news.ui.LauncherActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.ShorVideoPagerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bz.tsung.android.objectify.BooleanPreferenceLoader;
import bz.tsung.android.objectify.LongPreferenceLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: consent gate, the main screen and its tabs and buttons, the prompts, the session log. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void consentIsAskedOnceThenTheLauncherGoesStraightOn() {
        // After AppStart.main has started the app once, a new launcher must finish at once and
        // start MainActivity without asking again.
        AppStart.main().pause().stop().destroy();

        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void rejectingConsentClosesTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusing consent must finish the launcher and start nothing.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.isFinishing());
        assertNull(AppStart.nextStarted(launcher));
    }

    @Test
    public void mainScreenShowsTheServersChannelsAndNewsAndSwitchesTabs() {
        MainActivity main = AppStart.main().get();
        List<String> tabs = AppStart.texts(main.findViewById(R.id.tabs));
        // AppStart.texts yields the tabs last to first here, so they are reversed to read from the
        // first tab.
        Collections.reverse(tabs);
        assertEquals(Arrays.asList("Top", "Sports", "Tech", "Local", "Pictures", "Offers"), tabs);
        StandIn.waitFor("the first titles", () -> AppStart.texts(main.findViewById(R.id.content)).contains("Cabinet approves new budget"));

        // The latest-news button keeps an ArticleListFragment visible in R.id.content with other
        // titles.
        AppStart.click(main.findViewById(R.id.llNewsLast));
        StandIn.waitFor("the latest news", () -> AppStart.texts(main.findViewById(R.id.content)).contains("Storm warning lifted"));
        assertTrue(shown(main) instanceof ArticleListFragment);

        AppStart.click(main.findViewById(R.id.llShortVideo));
        assertTrue(shown(main) instanceof ShorVideoPagerFragment);

        AppStart.click(main.findViewById(R.id.llFavorite));
        assertTrue(shown(main) instanceof ChatFragment);
    }

    @Test
    public void userAndChannelButtonsOpenTheirScreens() {
        MainActivity main = AppStart.main().get();
        AppStart.click(main.findViewById(R.id.btnUser));
        assertEquals(MineActivity.class.getName(), AppStart.nextStarted(main).getComponent().getClassName());
        AppStart.click(main.findViewById(R.id.btnEditChannel));
        assertEquals(ChannelEditActivity.class.getName(), AppStart.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        // Current and forced version are both 300, so the update is forced: no cancel button and
        // no cancelling.
        setVersion(300, 300);
        Dialog dialog = updateDialog(AppStart.main().get());
        assertEquals("Version 3.0 brings faster news.", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void anOptionalUpdateCanBeCancelled() {
        // Version 1 against forced version 300 makes the update optional, so its cancel button
        // closes the dialog.
        setVersion(1, 300);
        Dialog dialog = updateDialog(AppStart.main().get());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNewerVersionShowsNoPrompt() {
        setVersion(1, 1);
        // Counts version calls before this start, so the wait below knows this start's answer has
        // arrived.
        int asked = versionCalls();
        AppStart.main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor("the version answer", () -> versionCalls() > asked);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog was shown, or the latest one is not the update dialog, which is
        // recognised by tv_description.
        assertTrue(latest == null || latest.findViewById(R.id.tv_description) == null);
    }

    @Test
    public void theRatePromptShowsFromTheFourthRunUntilAnswered() {
        App app = App.getInstance();
        // RUN_TIMES is 3 before this start; the prompt shows from the fourth run, so this start
        // must show it.
        new LongPreferenceLoader(app, "RUN_TIMES").save(3L);
        MainActivity main = AppStart.main().get();
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("customDialog");
        assertNotNull(prompt);
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.cynefen.news", store.getDataString());

        // Answering stores HAS_PRAISE as true.
        assertTrue(new BooleanPreferenceLoader(main, "HAS_PRAISE").load(false));
    }

    /** Turning the screen while the rate prompt shows brings back no empty dialog. */
    @Test
    public void aTurnedScreenBringsBackNoEmptyRatePrompt() {
        new LongPreferenceLoader(App.getInstance(), "RUN_TIMES").save(3L);
        ActivityController<MainActivity> main = AppStart.main();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment shown : main.get().getSupportFragmentManager().getFragments()) {
            // Any dialog fragment that comes back after recreate must still hold its OK button;
            // fragments without a dialog are skipped.
            if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null) {
                assertNotNull(((DialogFragment) shown).getDialog().findViewById(R.id.btn_ok));
            }
        }
    }

    @Test
    public void theSessionIsLoggedFromStartToEnd() {
        // Session entries are matched by this device id and their action type.
        String device = com.cynefen.utils.CommonUtils.getDeviceId(App.getInstance());
        StandIn.waitFor("session_start", () -> session(device, "session_start") != null);
        // Id of the session begun at app start; the end entry must carry the same id.
        String sessionId = session(device, "session_start").get("session_id").getAsString();

        ActivityController<MainActivity> main = AppStart.main();
        // turning the screen recreates the only activity: the session goes on
        main.recreate();
        // For one wall-clock second, keeps running main-thread work and checks that the recreate
        // stored no session_end.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("session_end before the finish", session(device, "session_end"));
        }
        // Destroying the only activity ends the session.
        main.pause().stop().destroy();
        StandIn.waitFor("session_end", () -> session(device, "session_end") != null);
        assertEquals(sessionId, session(device, "session_end").get("session_id").getAsString());
    }

    private static JsonObject session(String device, String action) {
        // Reads under the store's lock, the same one setVersion takes, because the server may add
        // entries from another thread.
        synchronized (StandIn.server().store()) {
            for (JsonElement e : StandIn.server().store().array("sessions")) {
                JsonObject log = e.getAsJsonObject();
                if (device.equals(log.get("device_id").getAsString()) && action.equals(log.get("action_type").getAsString())) {
                    return log;
                }
            }
        }
        return null;
    }

    private static int versionCalls() {
        // Number of requests the server has seen on the version-check path.
        return (int) StandIn.server().calls().stream().filter(c -> c.path.equals("/menu/SetForcedVer")).count();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The visible fragment placed in R.id.content, or null if none is visible.
            if (f.getId() == R.id.content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static void setVersion(int ver, int forcedver) {
        JsonObject version = StandIn.server().store().object("version");
        // Both fields change under the store lock, so readers holding that lock never see one
        // changed without the other.
        synchronized (StandIn.server().store()) {
            version.addProperty("ver", ver);
            version.addProperty("forcedver", forcedver);
        }
    }

    private static Dialog updateDialog(Activity main) {
        // Lets two seconds of main-looper time pass so delayed work runs, then waits for a dialog
        // holding tv_description.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_description) != null);
        return ShadowDialog.getLatestDialog();
    }
}
