/*
 * Exercises the settings screen, reached from the own profile, and the single-field input screen
 * through Robolectric. The settings test clears Glide's static state, writes a cache file, and
 * then follows each control to the toast, dialog or intent it produces. The update check reads the
 * store's "version" object, which one test changes and then restores. The input tests type into
 * the field, fire the toolbar's save action, and read the toast, the finishing flag and the result
 * intent.
 */
package com.cynefen.news.profile;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.ConnectUsActivity;
import com.cynefen.news.ui.InputActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MeActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.utils.image.ImageLoader;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static com.cynefen.news.profile.Profile.open;
import static com.cynefen.news.profile.Profile.text;
import static com.cynefen.news.profile.Profile.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page (version, cache, update, rating, contact) and the input screen. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndLeadOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Glide keeps itself and its disk cache in statics, set up in an earlier test's cache folder
        for (Field shared : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            // The fields are private, so setAccessible is needed before nulling them. Glide then
            // builds new instances on its next use.
            shared.setAccessible(true);
            shared.set(null, null);
        }
        // A 40000-byte file in the photo cache gives the cache size a non-empty value to report,
        // and its deletion can be observed.
        File cached = new File(ImageLoader.getPhotoCacheDir(app), "old-picture.0");
        Files.write(cached.toPath(), new byte[40000]);
        MeActivity me = settings(AppStart.main().get());
        assertEquals("v2.9.52", text(me, R.id.tv_version));
        // The size is computed asynchronously, so the test waits for text and keeps it to compare
        // after clearing.
        StandIn.waitFor("the cache size", () -> text(me, R.id.tvCacheSize).length() > 0);
        String full = text(me, R.id.tvCacheSize);
        AppStart.click(me.findViewById(R.id.tv_clear_cache));
        // Clearing must both delete the file and change the displayed size.
        StandIn.waitFor("the emptied cache", () -> !cached.exists() && !full.equals(text(me, R.id.tvCacheSize)));

        AppStart.click(me.findViewById(R.id.tv_check_update));
        // With the store's version data unchanged, the update check answers with the title_is_news
        // toast.
        StandIn.waitFor("the version answer", () -> me.getString(R.string.title_is_news).equals(ShadowToast.getTextOfLatestToast()));

        AppStart.click(me.findViewById(R.id.rl_best_user));
        // The rating row opens the store's details URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        AppStart.click(me.findViewById(R.id.connect_us));
        ConnectUsActivity contact = open(ConnectUsActivity.class, me);
        contact.findViewById(R.id.tv_email).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + contact.getString(R.string.connect_us_email), mail.getDataString());

        // The top bar finishes the settings screen.
        AppStart.click(me.findViewById(R.id.top_layout));
        assertTrue(me.isFinishing());
    }

    @Test
    public void aNewerVersionMustBeInstalled() {
        MeActivity me = settings(AppStart.main().get());
        JsonObject version = StandIn.server().store().object("version");
        // A deep copy is taken so the original values survive the changes below.
        JsonObject before = version.deepCopy();
        version.addProperty("ver", 204);
        // Setting forcedver along with ver marks the update as required, so the dialog below shows
        // no cancel button.
        version.addProperty("forcedver", 204);
        version.addProperty("link", "http://web.example/app/cynefen-news.apk");
        try {
            AppStart.click(me.findViewById(R.id.tv_check_update));
            StandIn.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
            update.findViewById(R.id.btn_sure).performClick();
            // Confirming opens the link from the version object.
            assertEquals("http://web.example/app/cynefen-news.apk", shadowOf(me.getApplication()).getNextStartedActivity().getDataString());
        } finally {
            // Writes each saved entry back over the changed ones, so later tests read the earlier
            // values again.
            before.entrySet().forEach(e -> version.add(e.getKey(), e.getValue()));
        }
    }

    @Test
    public void mobileInputTakesOnlyAPhoneNumber() {
        Application app = RuntimeEnvironment.getApplication();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, InputActivity.newMobileIntent(app, "")).setup().get();
        // Each pair holds a refused input and the name of the string resource whose toast it
        // should raise; the name is looked up at run time through getIdentifier.
        String[][] refused = {{"", "error_phone_number_empty"}, {"12ab", "error_phone_number_invalid"}};
        for (String[] mobile : refused) {
            type(input, R.id.et, mobile[0]);
            save(input);
            assertEquals(app.getString(app.getResources().getIdentifier(mobile[1], "string", app.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        assertFalse(input.isFinishing());
        // The field keeps at most eleven characters: "0501234567890" (13 digits) becomes
        // "05012345678".
        type(input, R.id.et, "0501234567890");
        assertEquals("05012345678", text(input, R.id.et));
        save(input);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // A valid save finishes with RESULT_OK and returns the trimmed number in the result
        // intent.
        assertEquals("05012345678", InputActivity.getText(shadowOf(input).getResultIntent()));

        // A single-line input with an empty start value refuses to save and stays open.
        InputActivity line = Robolectric.buildActivity(InputActivity.class,
                InputActivity.newSingleLineIntent(app, "Name", "", 15, false)).setup().get();
        save(line);
        assertEquals(app.getString(R.string.error_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(line.isFinishing());
    }

    /** The settings page, opened by the own profile's settings button. */
    private static MeActivity settings(MainActivity main) {
        // Opens the profile from the main screen and then the settings screen from it, following
        // each started intent.
        AppStart.click(main.findViewById(R.id.btnUser));
        MineActivity mine = open(MineActivity.class, main);
        AppStart.click(mine.findViewById(R.id.ibSetting));
        return open(MeActivity.class, mine);
    }

    private static void save(InputActivity input) {
        Toolbar toolbar = input.findViewById(R.id.toolbar);
        // Fires the save menu item directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
    }
}
