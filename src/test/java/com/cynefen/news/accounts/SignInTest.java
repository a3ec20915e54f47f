package com.cynefen.news.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.standin.Call;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.FacebookLoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tumblr.remember.Remember;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with email, sign in with Google or Facebook. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    /**
     * A fresh server, so the accounts that Google and Facebook sign-ins create start from the data
     * file.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void emailSignInStoresTheSessionThatLaterRequestsCarry() {
        MainActivity main = AppStart.main().get();
        // send returns after the toast that ends a login attempt, whether it worked or failed.
        LoginExActivity login = SignIn.send(SignIn.fromProfile(main), SignIn.EMAIL, SignIn.PASSWORD);

        assertTrue(login.isFinishing());
        // The login screen returns RESULT_OK to the profile screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserManager.INSTANCE.isLogin());
        // 7 is the id the data file gives SignIn.EMAIL.
        assertEquals(7, UserManager.INSTANCE.getUser().id);
        String token = UserManager.INSTANCE.getToken();
        // The token is also saved in the Remember preferences under "user_token", where later app
        // sessions would find it.
        assertEquals(token, Remember.getString("user_token", null));
        assertNotNull(StandIn.server().store().find("tokens", "access_token", token));

        // the own profile, opened again, asks the user centre and the video host as this user
        int before = StandIn.server().calls().size();
        SignIn.profile(main);
        // The unread-messages request is the signal that the profile screen has sent its requests.
        StandIn.waitFor("the unread messages request", () -> path(before, "/v1/message/unread") != null);
        for (Call call : StandIn.server().calls().subList(before, StandIn.server().calls().size())) {
            // Only the user-centre and video hosts are checked for the token; calls to other hosts
            // may carry none.
            if (call.host.equals("ucenter.example") || call.host.equals("video-api.example")) {
                assertEquals(call.toString(), token, call.token());
            }
        }
    }

    @Test
    public void loginScreenRefusesBadInputAndAWrongPassword() {
        // A password one character off the data file's password reaches the server and is refused.
        LoginExActivity login = SignIn.send(SignIn.fromProfile(AppStart.main().get()), SignIn.EMAIL, "secret13");
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.INSTANCE.isLogin());

        int before = StandIn.server().calls().size();
        // Each row holds an email, a password and the name of the string the toast should show: an
        // empty email, an email without a domain, and a five-character password.
        String[][] refused = {{"", "secret12", "email_not_empty"}, {"layla@", "secret12", "email_error"},
                {"layla@mail.example", "12345", "password_length"}};
        for (String[] input : refused) {
            SignIn.type(login, R.id.aciton_username, input[0]);
            SignIn.type(login, R.id.aciton_password, input[1]);
            login.findViewById(R.id.aciton_login).performClick();
            // Turns the string name in the row into its resource id, so the expected text follows
            // the app's own resources.
            int text = login.getResources().getIdentifier(input[2], "string", login.getPackageName());
            assertEquals(login.getString(text), ShadowToast.getTextOfLatestToast());
        }
        // Runs any posted work so that a request the checks had let through would already have
        // been sent.
        shadowOf(Looper.getMainLooper()).idle();
        // No token request was sent, so all three inputs were stopped before the network.
        assertEquals(null, path(before, "/v1/auth/token"));
    }

    @Test
    public void googleAccountSignsInAtTheUserCentre() throws Exception {
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        login.findViewById(R.id.llGoogleLogin).performClick();
        // Runs the main looper so the Google sign-in start, which may be posted there, is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();

        // the account as Google's sign-in screen hands it back
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-501\",\"tokenId\":\"google-id-amira\","
                + "\"email\":\"amira@mail.example\",\"displayName\":\"Amira\",\"photoUrl\":\"http://media.cdn.example/img/amira.png\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-501\",\"grantedScopes\":[\"email\",\"profile\"]}");
        // Hands the account back under the "googleSignInAccount" extra, as the result of Google's
        // sign-in screen.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        StandIn.waitFor("the Google sign-in", login::isFinishing);

        assertEquals("Amira", UserManager.INSTANCE.getUser().nickname);
        assertEquals("amira@mail.example", UserManager.INSTANCE.getUser().email);
        assertNotNull(StandIn.server().store().find("tokens", "access_token", UserManager.INSTANCE.getToken()));
        // The openAccounts row at the server links the Google id token to the user the app is now
        // signed in as.
        assertEquals(UserManager.INSTANCE.getUserId(),
                StandIn.server().store().find("openAccounts", "id_token", "google-id-amira").get("user_id").getAsInt());
    }

    @Test
    public void googleSignInWithoutAnAccountStaysSignedOut() {
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        login.findViewById(R.id.llGoogleLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled result with an empty intent, as if the user backed out of Google's screen.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // showedToast looks at every toast shown, not only the latest, so other toasts cannot hide
        // this one.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.livelibs_msg_tip_login_wrong)));
        assertFalse(UserManager.INSTANCE.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookAccountSignsInAtTheUserCentre() {
        LoginExActivity login = SignIn.fromProfile(AppStart.main().get());
        login.findViewById(R.id.llFacebookLogin).performClick();
        IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();

        // what the SDK hands the app: the token from its login screen, then the profile it loads
        AccessToken token = new AccessToken("fb-access-omar", FacebookSdk.getApplicationId(), "fb-77",
                Collections.singleton("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // Runs the login screen's result path with a result that FacebookLoginResult builds around
        // the token.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, FacebookLoginResult.signedIn(facebook.intent, token));
        shadowOf(Looper.getMainLooper()).idle();
        // The profile is set only after the token: the app's sign-in continues once the SDK
        // reports the profile.
        Profile.setCurrentProfile(new Profile("fb-77", "Omar", null, "Haddad", "Omar Haddad", null));
        StandIn.waitFor("the Facebook sign-in", login::isFinishing);

        assertEquals("Omar Haddad", UserManager.INSTANCE.getUser().nickname);
        // The avatar is a picture URL built from the Facebook user id "fb-77", not taken from the
        // Profile object.
        assertEquals("http://graph.facebook.com/fb-77/picture?type=large", UserManager.INSTANCE.getUser().avatar);
        // For Facebook, the openAccounts row stores the access token string as its id_token.
        assertEquals(UserManager.INSTANCE.getUserId(),
                StandIn.server().store().find("openAccounts", "id_token", "fb-access-omar").get("user_id").getAsInt());
    }

    /** The first call from index on whose path is the given one. */
    private static Call path(int from, String path) {
        // Scans the calls from the given index onward and returns the first whose path matches, or
        // null if none does.
        List<Call> calls = StandIn.server().calls();
        for (Call call : calls.subList(from, calls.size())) {
            if (call.path.equals(path)) {
                return call;
            }
        }
        return null;
    }
}
