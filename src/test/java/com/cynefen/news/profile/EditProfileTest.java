/*
 * Exercises the profile editor of the signed-in user from Profile. Each saved value is checked in
 * the editor's labels, in the server's user record from Profile.user(7), and, where asserted, in
 * UserManager's user or the Storo "real_user" copy. Sub-screens are started for a result. The
 * screen helper takes each request from the editor's queue and builds the sub-screen from it, and
 * save and back replay that screen's result into the editor. The avatar flow answers the picker
 * and then the crop request with receiveResult, using small JPEG files written with ImageIO so the
 * upload has real bytes to hash and measure.
 */
package com.cynefen.news.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.ChangeIntroductionActivity;
import com.activity.ChangeNameActivity;
import com.activity.ChooseCountryActivity;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.ui.UserEditActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import st.lowlevel.storo.Storo;

import static com.cynefen.news.profile.Profile.text;
import static com.cynefen.news.profile.Profile.type;
import static com.cynefen.news.profile.Profile.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Name and introduction, avatar, gender, birthday and country: the profile editor. */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }


    @Test
    public void nameAndIntroductionAreSavedAndShownBack() {
        UserEditActivity edit = editor();
        ChangeNameActivity name = screen(edit, R.id.ll_nickname, ChangeNameActivity.class);
        assertEquals("Layla", text(name, R.id.et_name));
        // While the field still holds the current name, save is disabled.
        assertFalse(name.findViewById(R.id.tv_save).isEnabled());
        type(name, R.id.et_name, "Layla Saad");
        save(edit, name);
        assertEquals("Layla Saad", text(edit, R.id.tv_name));
        // The server record holds the new nickname, so saving reached the server and did not only
        // change the label.
        assertEquals("Layla Saad", user(7).get("nickname").getAsString());

        ChangeIntroductionActivity intro = screen(edit, R.id.ll_introduction, ChangeIntroductionActivity.class);
        // The current introduction, "Reader" as checked at the end of the next test, has 6
        // characters, so the counter reads 6 against the limit of 80.
        assertEquals("6 / 80", text(intro, R.id.tv_introduction_size));
        type(intro, R.id.et_introduction, "Reads the news at dawn");
        save(edit, intro);
        assertEquals("Reads the news at dawn", text(edit, R.id.tv_introduction));
        assertEquals("Reads the news at dawn", user(7).get("description").getAsString());
        assertEquals("Reads the news at dawn", UserManager.INSTANCE.getUser().description);
    }

    @Test
    public void emptyOddOrLongValuesAreRefused() {
        UserEditActivity edit = editor();
        // The call count is recorded here, so Profile.calls counts only requests made after this
        // point.
        int before = StandIn.server().calls().size();
        ChangeNameActivity name = screen(edit, R.id.ll_nickname, ChangeNameActivity.class);
        type(name, R.id.et_name, "");
        assertFalse(name.findViewById(R.id.tv_save).isEnabled());
        // Each pair holds an input and the name of the string resource the toast must show: one
        // input has a character the screen refuses, and the other is a name longer than the screen
        // allows.
        String[][] refused = {{"Layla<3", "illegal_str"}, {"Layla Saad Alharbi", "more_length_str"}};
        for (String[] input : refused) {
            type(name, R.id.et_name, input[0]);
            name.findViewById(R.id.tv_save).performClick();
            // getIdentifier looks the string up by its resource name at run time.
            int text = name.getResources().getIdentifier(input[1], "string", name.getPackageName());
            assertEquals(name.getString(text), ShadowToast.getTextOfLatestToast());
        }
        // Draining the main looper runs any posted work first, so a request queued by either click
        // would already be counted below.
        shadowOf(Looper.getMainLooper()).idle();
        // No call to /v1/users/me and an open screen mean that neither refused name was sent.
        assertEquals(0, Profile.calls(before, "/v1/users/me"));
        assertFalse(name.isFinishing());

        // the introduction screen counts to 80; the user centre refuses more and says why
        ChangeIntroductionActivity intro = screen(edit, R.id.ll_introduction, ChangeIntroductionActivity.class);
        // Nine copies of the 11-character "Long read. " make 99 characters. The counter shows "99
        // / 80" but does not block saving, so the refusal comes back from the server and the
        // description stays "Reader".
        type(intro, R.id.et_introduction, String.join("", Collections.nCopies(9, "Long read. ")));
        assertEquals("99 / 80", text(intro, R.id.tv_introduction_size));
        int toasts = ShadowToast.shownToastCount();
        intro.findViewById(R.id.tv_save).performClick();
        StandIn.waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("the introduction may have at most 80 characters", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        assertEquals("Reader", user(7).get("description").getAsString());
    }

    @Test
    public void pickedPhotoIsCroppedAndTheCropUploadedAsTheAvatar() throws Exception {
        UserEditActivity edit = editor();
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The picked photo is 640×480. The crop output file is then written as a 480×480 JPEG, so
        // the upload can be told apart from the original.
        IntentForResult crop = pickAndCrop(edit, jpeg(new File(edit.getCacheDir(), "photo.jpg"), 640, 480));
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = jpeg(new File(out.getPath()), 480, 480);
        // Answering the crop request with RESULT_OK and the output URI makes the editor upload
        // that file.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        StandIn.waitFor("the saved avatar", () -> user(7).get("avatar").getAsString().contains("/uploads/"));

        JsonArray images = StandIn.server().store().array("images");
        // The last entry of the images array is the newest upload. Its md5 and width of 480 match
        // the cropped file, not the 640-wide original.
        JsonObject image = images.get(images.size() - 1).getAsJsonObject();
        assertEquals(md5(cropped), image.get("md5").getAsString());
        assertEquals(480, image.get("width").getAsInt());
        assertEquals(image.get("url").getAsString(), user(7).get("avatar").getAsString());
        // The app's in-memory user is polled separately from the server record.
        StandIn.waitFor("the new avatar in the app", () -> image.get("url").getAsString().equals(UserManager.INSTANCE.getUser().avatar));
    }

    @Test
    public void avatarNeedsStorageAccessAndACropResult() throws Exception {
        UserEditActivity edit = editor();
        // Without the permissions, the tap shows the no-permission toast and no request for a
        // result is queued.
        AppStart.click(edit.findViewById(R.id.ll_phtoto));
        assertEquals(edit.getString(R.string.livelibs_no_permissions_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, asked(edit));

        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int before = StandIn.server().calls().size();
        IntentForResult crop = pickAndCrop(edit, jpeg(new File(edit.getCacheDir(), "photo.jpg"), 64, 64));
        // An OK crop result without an output URI shows crop_fail. After the looper drains, no
        // /v1/images call has been made.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(edit.getString(R.string.crop_fail), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Profile.calls(before, "/v1/images"));
    }

    @Test
    public void genderBirthdayAndCountryAreSaved() {
        UserEditActivity edit = editor();
        // The stored gender 2 is shown as woman, as the last test also checks, and choosing man
        // saves 1.
        assertEquals(edit.getString(R.string.title_sex_woman), text(edit, R.id.tv_sex));
        AppStart.click(edit.findViewById(R.id.ll_sex));
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.choose_man).performClick();
        StandIn.waitFor("the saved gender", () -> !sex.isShowing());
        assertEquals(edit.getString(R.string.title_sex_man), text(edit, R.id.tv_sex));
        assertEquals(1, user(7).get("gender").getAsInt());
        // The Storo copy is updated too, so the new gender is kept for the next start.
        assertEquals(1, stored().gender);

        // the date wheels open on the stored birthday; the year is turned to 1996
        AppStart.click(edit.findViewById(R.id.ll_date_of_birth));
        View content = edit.findViewById(android.R.id.content);
        // The first NumberPicker found depth-first under the content view is used as the year
        // wheel.
        NumberPicker year = firstPicker(content);
        assertEquals(1995, year.getValue());
        year.setValue(1996);
        // NumberPicker.setValue does not notify the listener, so the test calls it directly with
        // old value 1995 and new value 1996, as a scroll would.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 1995, 1996);
        AppStart.withText(content, edit.getString(R.string.btn_save)).performClick();
        // Only the year changes: the stored birthday 1995-04-02 becomes 1996-04-02.
        StandIn.waitFor("the saved birthday", () -> "1996-04-02".equals(text(edit, R.id.tv_date_of_birth)));
        assertEquals("1996-04-02", user(7).get("birthday").getAsString());
        assertEquals("1996-04-02", stored().birthday);

        ChooseCountryActivity choose = screen(edit, R.id.ll_country, ChooseCountryActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv_country);
        // The adapter can be null until the countries load, so the wait checks it before searching
        // the list for the text.
        StandIn.waitFor("the countries", () -> list.getAdapter() != null && AppStart.withText(list, "Egypt") != null);
        View row = AppStart.withText(list, "Egypt");
        // The loop walks up from the matched text view to its enclosing ll_content row, and that
        // row is what gets clicked.
        while (row.getId() != R.id.ll_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        StandIn.waitFor("the saved country", choose::isFinishing);
        // The chooser finishes by itself after the pick, so only its result is replayed here. The
        // saved country is stored with id "2" and name "Egypt".
        back(edit, choose);
        assertEquals("Egypt", text(edit, R.id.tv_country));
        assertEquals("2", user(7).get("country_id").getAsString());
        assertEquals("Egypt", user(7).get("country_name").getAsString());
    }

    @Test
    public void anEndedSessionSavesNothing() {
        UserEditActivity edit = editor();
        // Deleting the token from the server store while the app keeps it makes the next save
        // fail, with "not signed in" as the toast.
        StandIn.server().store().array("tokens").remove(
                StandIn.server().store().find("tokens", "access_token", UserManager.INSTANCE.getToken()));
        AppStart.click(edit.findViewById(R.id.ll_sex));
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_secrecy).performClick();
        StandIn.waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        // After the refusal, both the label and the server's gender value 2 are unchanged.
        assertEquals(edit.getString(R.string.title_sex_woman), text(edit, R.id.tv_sex));
        assertEquals(2, user(7).get("gender").getAsInt());
    }

    /** Layla's profile editor, opened by the photo of her own profile. */
    private static UserEditActivity editor() {
        com.cynefen.news.ui.MineActivity mine = Profile.own(Profile.signedIn());
        AppStart.click(mine.findViewById(R.id.ivPhoto));
        UserEditActivity edit = Profile.open(UserEditActivity.class, mine);
        // The editor must open on the unchanged name before any test edits it.
        assertEquals("Layla", text(edit, R.id.tv_name));
        return edit;
    }

    /** The user the app keeps for its next start (UserManager.initUser reads it back). */
    private static User stored() {
        return Storo.get("real_user", User.class).execute();
    }

    /** The editor screen that a row of the profile editor starts for a result. */
    private static <T extends Activity> T screen(UserEditActivity edit, int row, Class<T> type) {
        // The row tap queues a request for a result, which asked then picks out of the editor's
        // queue.
        AppStart.click(edit.findViewById(row));
        IntentForResult asked = asked(edit);
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** The next screen started for a result (plain starts are passed over); null when there is none. */
    private static IntentForResult asked(Activity activity) {
        IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && (next.requestCode < 0 || next.intent.getComponent() == null));
        return next;
    }

    /** Taps save, waits for the screen to finish and hands its result to the profile editor. */
    private static void save(UserEditActivity edit, Activity screen) {
        screen.findViewById(R.id.tv_save).performClick();
        StandIn.waitFor("the saved value", screen::isFinishing);
        back(edit, screen);
    }

    private static void back(UserEditActivity edit, Activity screen) {
        // The screen must have finished with RESULT_OK. receiveResult matches the screen's
        // original intent to the editor's pending request to find its request code.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(edit).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The photo tap opens the picker; its pick (the file) goes to the crop screen. */
    private static IntentForResult pickAndCrop(UserEditActivity edit, File photo) {
        AppStart.click(edit.findViewById(R.id.ll_phtoto));
        IntentForResult picker = asked(edit);
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be asked to offer the camera as well.
        assertTrue(picker.intent.getBooleanExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false));
        // The picker's answer is a list holding just the photo's path, which the editor passes on
        // to the crop screen.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        IntentForResult crop = asked(edit);
        // The second request is UCrop's crop request, and its input URI is the picked file's URI.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        return crop;
    }

    private static NumberPicker firstPicker(View v) {
        // The search is depth-first and returns the first picker it meets, or null when there is
        // none.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File jpeg(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // One diagonal line of pixels is drawn with y = x * height / width. For example, 640×480
        // at x = 100 gives y = 75, and integer division keeps y below height.
        for (int x = 0; x < width; x++) {
            image.setRGB(x, x * height / width, 0xc08040);
        }
        // mkdirs creates the output folder, which may not exist yet for the crop URI's path.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static String md5(File file) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger(1, d) reads the digest as a positive number, and %032x pads it with zeros to
        // the full 32 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
