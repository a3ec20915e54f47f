package com.cynefen.news.accounts;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.LoginNewPasswordActivity;
import com.cynefen.news.ui.LoginRegistActivity;
import com.cynefen.news.ui.LoginSettingPasswordActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.UserEditActivity;
import com.cynefen.standin.Call;
import com.cynefen.standin.Store;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an emailed code, reset a forgotten password, log out. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * One fresh server for the whole class. Accounts created here and passwords reset here stay
     * behind for the other test classes only until their own fresh() call.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void registerWithTheMailedCodeThenSignIn() {
        // fromProfile fails unless tapping the profile photo starts the login screen, which is
        // what a signed-out user sees.
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        // the toolbar's register item
        ((Toolbar) login.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_register, 0);
        // The register item has started the code screen for a result; codeScreen builds it from
        // that intent, requests a code and types in the code the server stored for this address.
        LoginRegistActivity regist = codeScreen(login, "noor@mail.example");
        ((CheckBox) regist.findViewById(R.id.ck_read)).setChecked(true);
        regist.findViewById(R.id.action_next).performClick();

        // action_next starts the password screen for a result, with the email and code in the
        // intent. It is built here by hand because Robolectric only records the start.
        IntentForResult next = shadowOf(regist).getNextStartedActivityForResult();
        LoginSettingPasswordActivity password = Robolectric.buildActivity(LoginSettingPasswordActivity.class, next.intent).setup().get();
        SignIn.type(password, R.id.edt_username, "Noor");
        SignIn.type(password, R.id.edt_password, "noor-pass");
        SignIn.type(password, R.id.edt_password_again, "noor-pass");
        password.findViewById(R.id.register).performClick();
        // The screen finishes once the user centre has accepted the sign-up.
        StandIn.waitFor("the sign-up", password::isFinishing);
        // Passing the password screen's result code back is what makes the code screen finish, as
        // a real activity result would.
        shadowOf(regist).receiveResult(next.intent, shadowOf(password).getResultCode(), null);
        assertTrue(regist.isFinishing());

        // The user the server created for this address; the nickname comes from the edt_username
        // field of the password screen.
        JsonObject noor = find("users", "email", "noor@mail.example");
        assertEquals("Noor", noor.get("nickname").getAsString());
        // Signing in with the new address and password gives the id the server assigned at
        // sign-up.
        SignIn.send(login, "noor@mail.example", "noor-pass");
        assertEquals(noor.get("id").getAsInt(), UserManager.INSTANCE.getUserId());
    }

    @Test
    public void registrationNeedsTheAgreementAndTheRightCodeAndANewEmail() {
        // The server state carries over from the earlier tests; this test registers a different
        // address, so no account exists for it yet.
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        ((Toolbar) login.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_register, 0);
        LoginRegistActivity regist = codeScreen(login, "sami@mail.example");
        // The agreement box is left unticked on purpose.
        regist.findViewById(R.id.action_next).performClick();
        assertEquals(regist.getString(R.string.please_agree), ShadowToast.getTextOfLatestToast());
        // nothing started after the code screen: the newest start is still the login screen's
        assertEquals(LoginExActivity.class.getName(),
                shadowOf(regist).peekNextStartedActivityForResult().intent.getComponent().getClassName());

        // a code other than the mailed one is refused by the user centre
        Intent wrong = new Intent(regist, LoginSettingPasswordActivity.class).putExtra("email", "sami@mail.example")
                .putExtra("code", "000000".equals(code("sami@mail.example")) ? "111111" : "000000");
        // The intent above picks whichever of two six-digit codes differs from the mailed one, so
        // the refusal cannot come from an accidental match.
        LoginSettingPasswordActivity password = Robolectric.buildActivity(LoginSettingPasswordActivity.class, wrong).setup().get();
        SignIn.type(password, R.id.edt_password, "sami-pass");
        SignIn.type(password, R.id.edt_password_again, "sami-pass");
        password.findViewById(R.id.register).performClick();
        // The refusal text comes from the server's answer, so the test waits for the toast rather
        // than reading it at once.
        StandIn.waitFor("the refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
        // Null means the server created no user for this address.
        assertNull(find("users", "email", "sami@mail.example"));

        // a registered email gets no code
        SignIn.type(regist, R.id.edt_username, SignIn.EMAIL);
        // SignIn.EMAIL already belongs to a user in the data file, so asking for a code for it is
        // refused.
        regist.findViewById(R.id.btn_code).performClick();
        StandIn.waitFor("the refusal", () -> "this email is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        // The forgot-password link starts the same LoginRegistActivity that registration uses.
        login.findViewById(R.id.aciton_forget).performClick();
        LoginRegistActivity forget = codeScreen(login, "karim@mail.example");
        forget.findViewById(R.id.action_next).performClick();
        // For a forgotten password, action_next starts LoginNewPasswordActivity with the email and
        // mailed code, not the password-setting screen.
        IntentForResult next = shadowOf(forget).getNextStartedActivityForResult();
        // Built now but used only after the wrong-code attempt, so both screens start from the
        // same mailed code.
        LoginNewPasswordActivity reset = Robolectric.buildActivity(LoginNewPasswordActivity.class, next.intent).setup().get();

        // a wrong code first: refused, the password stays
        Intent wrongCode = new Intent(next.intent).putExtra("code", "x" + next.intent.getStringExtra("code").substring(1));
        // Copies the intent and replaces the first character of the mailed code with "x". For a
        // code "482913" this gives "x82913": the length is the same, but the code cannot match.
        LoginNewPasswordActivity wrong = Robolectric.buildActivity(LoginNewPasswordActivity.class, wrongCode).setup().get();
        SignIn.type(wrong, R.id.edt_password, "karim-new");
        SignIn.type(wrong, R.id.edt_password_again, "karim-new");
        wrong.findViewById(R.id.find_password).performClick();
        // reset_fail is the app's own string, so the refusal is checked by resource and not by
        // server text.
        StandIn.waitFor("the refusal", () -> wrong.getString(R.string.reset_fail).equals(ShadowToast.getTextOfLatestToast()));

        SignIn.type(reset, R.id.edt_password, "karim-new");
        SignIn.type(reset, R.id.edt_password_again, "karim-new");
        reset.findViewById(R.id.find_password).performClick();
        StandIn.waitFor("the reset", reset::isFinishing);
        // The reset screen's result, passed back, makes the code screen finish.
        shadowOf(forget).receiveResult(next.intent, shadowOf(reset).getResultCode(), null);
        assertTrue(forget.isFinishing());

        // Once the reset has gone through, the old password must no longer sign in.
        SignIn.send(login, "karim@mail.example", "karim-old");
        assertFalse(UserManager.INSTANCE.isLogin());
        SignIn.send(login, "karim@mail.example", "karim-new");
        // The new password signs in to id 8, the account already held for this address, so the
        // reset changed its password and did not create a new user.
        assertEquals(8, UserManager.INSTANCE.getUserId());
    }

    @Test
    public void logoutEndsTheSessionAndTheAnonymousOneGoesOn() {
        MainActivity main = AppStart.main().get();
        SignIn.send(SignIn.fromProfile(main), SignIn.EMAIL, SignIn.PASSWORD);
        // The token is kept before the logout so the test can check afterwards that the server
        // dropped it.
        String token = UserManager.INSTANCE.getToken();
        // Signed in, the profile photo leads to profile editing instead of the login screen.
        UserEditActivity edit = editScreen(main);
        logout(edit);

        assertTrue(edit.isFinishing());
        assertFalse(UserManager.INSTANCE.isLogin());
        assertNull(UserManager.INSTANCE.getToken());
        // The server has deleted its token row, so the session ended there as well as in the app.
        assertNull(find("tokens", "access_token", token));

        // the own profile goes on for the anonymous device, without a token
        int before = StandIn.server().calls().size();
        SignIn.profile(main);
        // Waits for at least one new request to reach the server before checking the calls.
        StandIn.waitFor("the profile request", () -> StandIn.server().calls().size() > before);
        // Every request the profile screen sends after logout must go out without a token.
        for (Call call : StandIn.server().calls().subList(before, StandIn.server().calls().size())) {
            assertNull(call.toString(), call.token());
        }
        assertNotNull(AnymousUserManager.INSTANCE.getAnymousUser());
    }

    @Test
    public void logoutClearsTheLocalSessionWhenTheServerHasEndedIt() {
        MainActivity main = AppStart.main().get();
        SignIn.send(SignIn.fromProfile(main), SignIn.EMAIL, SignIn.PASSWORD);
        // Deletes the token row at the server, so the session ends there while the app still holds
        // the token.
        Store store = StandIn.server().store();
        // Synchronizes on the store, as the other direct edits and reads of it in these tests do.
        synchronized (store) {
            store.array("tokens").remove(store.find("tokens", "access_token", UserManager.INSTANCE.getToken()));
        }
        UserEditActivity edit = editScreen(main);
        // The logout must still finish and clear the local session, even though the server no
        // longer knows the token.
        logout(edit);
        assertTrue(edit.isFinishing());
        assertFalse(UserManager.INSTANCE.isLogin());
    }

    /** The code screen from the login screen's last start, with a code mailed to the address. */
    private static LoginRegistActivity codeScreen(LoginExActivity login, String email) {
        // The last for-result start of the login screen: the register item or the forgot-password
        // link.
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        LoginRegistActivity screen = Robolectric.buildActivity(LoginRegistActivity.class, started.intent).setup().get();
        SignIn.type(screen, R.id.edt_username, email);
        screen.findViewById(R.id.btn_code).performClick();
        // The email_verify toast appears once the code request has been answered, so the code is
        // in the store by then.
        StandIn.waitFor("the mailed code", () -> screen.getString(R.string.email_verify).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code from the server's emailCodes array, as if taken from the mail.
        SignIn.type(screen, R.id.edt_code, code(email));
        return screen;
    }

    /** Own profile -> photo -> profile editing, for the signed-in user. */
    private static UserEditActivity editScreen(MainActivity main) {
        MineActivity mine = SignIn.profile(main);
        mine.findViewById(R.id.ivPhoto).performClick();
        // The edit screen is started with a plain startActivity, not for a result.
        Intent edit = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(UserEditActivity.class, edit).setup().get();
    }

    private static void logout(UserEditActivity edit) {
        edit.findViewById(R.id.btnLogout).performClick();
        // Logout asks for confirmation first; the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("the logout", edit::isFinishing);
    }

    private static String code(String email) {
        // Returns null when no code has been mailed to the address.
        JsonObject mail = find("emailCodes", "email", email);
        return mail == null ? null : mail.get("code").getAsString();
    }

    /**
     * Returns null when no element of the array has the field equal to the value.
     */
    private static JsonObject find(String array, String field, String value) {
        return StandIn.server().store().find(array, field, value);
    }
}
