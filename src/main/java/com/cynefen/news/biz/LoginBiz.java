/*
 * Signs a user in through Google or Facebook and then trades the platform token for an app session
 * from the backend. loginByGoogle and loginByFacebook start the platform flow. The host must pass
 * its activity results to onActivityResult, which sends RC_GOOGLE to loginAfterGoogle and every
 * other code to the Facebook CallbackManager. Both paths end in openLogin, which builds an
 * OpenLoginParam and subscribes to the server call; on success, onLoginSuccess stores the token
 * and user in UserManager and notifies the listener. The paths share one progress-dialog field and
 * one subscription field, and the dialogs built after platform sign-in unsubscribe the pending
 * request when they are dismissed.
 */
package com.cynefen.news.biz;

import android.Manifest;
import android.app.Activity;
import android.com.usercenter.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.common.live.xiaozhibo.bean.LiveLibsLoginResult;
import com.common.live.xiaozhibo.logic.LiveLibsUserInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.AWTUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.netsdk.model.OpenLoginParam;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.UserBaseResponse;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginBiz {
    private final String TAG = "LOGIN";

    /**
     * Receives the final outcome. onLoginFail gets either a localized message or the literal
     * "google connect fail" from the Google connection listener.
     */
    public interface LoginResultLister {
        void onLoginSuccess(User userInfo);

        void onLoginFail(String message);
    }

    /**
     * Request code used both to launch Google sign-in and to recognize its result in
     * onActivityResult; any other code is treated as a Facebook result.
     */
    private static final int RC_GOOGLE = 4097;
    /**
     * Shared by both flows: loginByGoogle reuses it, while loginAfterFacebook and loginAfterGoogle
     * replace it with a dialog whose dismissal cancels mSubscription.
     */
    private MaterialDialog mLoginProgressDialog;
    /**
     * The in-flight openLogin request, kept so a dialog dismiss listener can unsubscribe it.
     */
    private Subscription mSubscription;
    /**
     * Static, so every LoginBiz instance shares one client; it is rebuilt only when it was never
     * built or has been collected.
     */
    private static WeakReference<GoogleApiClient> mGoogleApiClient;
    /**
     * Null until loginByFacebook runs, so onActivityResult ignores non-Google results before any
     * Facebook login.
     */
    private CallbackManager mCallbackManager;
    public LoginResultLister mLoginResultLister;
    /**
     * Overwritten by every entry point; the Google failure toast reads it.
     */
    private Context context;

    public LoginBiz() {
    }

    /**
     * Shows a progress dialog, asks Google for an ID token, email and profile, and launches the
     * sign-in intent. The context must resolve to a FragmentActivity because of the cast in
     * enableAutoManage.
     */
    public void loginByGoogle(final Context context, Fragment fragment) {
        this.context = context;
        // Reuses the existing dialog, whichever flow created it, instead of building a second one.
        if (null == mLoginProgressDialog) {
            mLoginProgressDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .content(R.string.loading)
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    })
                    .show();
        } else {
            mLoginProgressDialog.show();
        }
        Analytics.INSTANCE.event("user_login_google");
        // The ID token is requested because openLogin sends it to the server as idToken.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(AppConfig.getInstance().getGooleApiKey())
                        .requestEmail()
                        .requestProfile()
                        .build();

        // Used both for enableAutoManage and, when no fragment is given, to launch the intent.
        Activity activity = UIUtils.getActivityFromContextWrapper(context);

        // A client that is still alive keeps the activity and failure listener it was first built
        // with.
        if (mGoogleApiClient == null || mGoogleApiClient.get() == null) {
            mGoogleApiClient = new WeakReference<>(new GoogleApiClient.Builder(context).enableAutoManage((FragmentActivity) activity, new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    if (mLoginResultLister != null) {
                        mLoginResultLister.onLoginFail("google connect fail");
                    }
                }
            }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build());
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient.get());

        // With a fragment, the result is delivered to that fragment, so the fragment's host code
        // must forward it to onActivityResult here.
        if (fragment != null)
            fragment.startActivityForResult(signInIntent, RC_GOOGLE);
        else
            activity.startActivityForResult(signInIntent, RC_GOOGLE);
    }


    /**
     * Registers a fresh callback with a new CallbackManager on each call and requests only
     * public_profile; the result arrives only when the host forwards activity results.
     */
    public void loginByFacebook(final Context ctx, Fragment fragment) {
        this.context=ctx;
        Analytics.INSTANCE.event("user_login_facebook");
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    // One tracker per registered callback, kept so the tracker can stop itself.
                    private ProfileTracker mProfileTracker = null;

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // Closes whatever dialog is showing; loginAfterFacebook then builds its
                        // own.
                        if (mLoginProgressDialog != null) {
                            mLoginProgressDialog.dismiss();
                        }

                        // Right after login the profile may still be loading, so a tracker waits
                        // for the first profile change before continuing.
                        if (Profile.getCurrentProfile() == null) {
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(
                                        Profile oldProfile,
                                        Profile currentProfile) {
                                    // Stopping first makes the continuation run only once.
                                    mProfileTracker.stopTracking();
                                    loginAfterFacebook(ctx);
                                }
                            };

                            mProfileTracker.startTracking();
                        } else {
                            loginAfterFacebook(ctx);
                        }
                    }

                    @Override
                    public void onCancel() {

                        if (mLoginProgressDialog != null) {
                            mLoginProgressDialog.dismiss();
                        }

                        Toast.makeText(ctx.getApplicationContext(),
                                R.string.facebook_cancel,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        if (mLoginProgressDialog != null) {
                            mLoginProgressDialog.dismiss();
                        }

                        exception.printStackTrace();
                        Toast.makeText(ctx.getApplicationContext(),
                                R.string.facebook_error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

        // Only the public profile is requested, so the Facebook path sends an empty email.
        HashSet<String> stringScope = new HashSet<String>();
        stringScope.add("public_profile");
        if (fragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(fragment, stringScope);
        } else {
            Activity activity = UIUtils.getActivityFromContextWrapper(ctx);
            LoginManager.getInstance().logInWithReadPermissions(activity, stringScope);
        }
    }

    /**
     * Needs both the current Profile and AccessToken. With both present it starts openLogin under
     * a new dialog that cancels the request when dismissed; otherwise it closes the dialog and
     * reports a failure.
     */
    private void loginAfterFacebook(final Context context) {
        this.context = context;
        mLoginProgressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .content(R.string.loading)
                .dismissListener(dialog -> {
                    if (mSubscription != null) {
                        mSubscription.unsubscribe();
                    }
                })
                .show();

        Profile profile = Profile.getCurrentProfile();
        String name = "";
        if (profile != null) {
            name = profile.getName();
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        if (profile != null && accessToken != null) {
            // The avatar URL is built from the profile id, and gender is always 0.
            mSubscription = openLogin(
                    context,
                    OpenLoginParam.PLATFORM_FACEBOOK,
                    accessToken.getToken(),
                    profile.getName(),
                    "http://graph.facebook.com/" + profile.getId() + "/picture?type=large",
                    "",
                    0);
        } else {
            // Reached when the profile or token is missing.
            mLoginProgressDialog.dismiss();

            if (mLoginResultLister != null) {
                mLoginResultLister.onLoginFail(context.getString(R.string.livelibs_msg_tip_login_wrong));
            }
        }

    }


    /**
     * Fills in the request and subscribes straight away, returning the Subscription so callers can
     * cancel it. Work runs on the io scheduler and results arrive on the main thread. Errors close
     * the dialog and report a generic failure; success goes to onLoginSuccess.
     */
    private Subscription openLogin(final Context ctx, int platform, String idToken, String name, String photoUrl, String email, int gender) {
        this.context = ctx;

        OpenLoginParam openLoginParam = new OpenLoginParam();
        openLoginParam.setClientId(AppConfig.getInstance().getUserCenterId());
        // The device ID is set only when non-empty; otherwise the field keeps its default.
        if (!TextUtils.isEmpty(HttpApiHelper.getDeviceId())) {
            openLoginParam.deviceId = HttpApiHelper.getDeviceId();
        }

        openLoginParam.platformId = platform;
        openLoginParam.idToken = idToken;
        openLoginParam.nickname = name;
        openLoginParam.avatar = photoUrl;
        // The Facebook path passes "", so email stays unset there.
        if (!TextUtils.isEmpty(email)) {
            openLoginParam.email = email;
        }
        openLoginParam.gender = gender;

        // The location is best effort. It needs both coarse and fine permission, reads only the
        // network provider's last fix, and any exception is swallowed so the login still goes
        // ahead without coordinates.
        try {
            LocationManager locationManager = (LocationManager) ctx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean locationAccess = ActivityCompat.checkSelfPermission(ctx.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(ctx.getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (locationAccess && locationManager != null) {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    // Coordinates are sent as strings; for example 12.5 becomes "12.5".
                    openLoginParam.longitude = location.getLongitude() + "";
                    openLoginParam.latitude = location.getLatitude() + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //调用对应的网络请求
        return HttpApiHelper.getUserInstance().openLogin(openLoginParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userBaseResponse -> {
                    // The server's model shares its simple name with Facebook's LoginResult, hence
                    // the full name.
                    com.cynefen.news.netsdk.model.LoginResult responseData = userBaseResponse.data;
                    onLoginSuccess(ctx, responseData);
                }, throwable -> {
                    throwable.printStackTrace();
                    mLoginProgressDialog.dismiss();
                    if (mLoginResultLister != null) {
                        mLoginResultLister.onLoginFail(ctx.getString(R.string.livelibs_msg_tip_login_wrong));
                    }
                });
    }


    /**
     * Stores the token and then the user before notifying the listener, so the listener already
     * sees the signed-in state. It runs after the UserManager update, so the uploaded event
     * carries the new user's ID.
     */
    public void onLoginSuccess(Context context, com.cynefen.news.netsdk.model.LoginResult responseData) {
        this.context=context;
        UserManager.INSTANCE.updateToken(responseData.accessToken);
        UserManager.INSTANCE.updateUser(responseData.user);
        Toast.makeText(context, R.string.livelibs_msg_tip_login_success, Toast.LENGTH_SHORT).show();

        if (mLoginProgressDialog != null) {
            mLoginProgressDialog.dismiss();
        }

        if (mLoginResultLister != null) {
            mLoginResultLister.onLoginSuccess(responseData.user);
        }

        AWTUtils.getInstance().uploadEvent("s_open", UserManager.INSTANCE.getUserId(), 1);
    }

    /**
     * The host should call this from its own onActivityResult for every request code. RC_GOOGLE is
     * parsed here; every other code goes to the Facebook manager, if one exists.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        this.context = context;
        if (requestCode == RC_GOOGLE) {
            loginAfterGoogle(context, Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        } else {
            if (mCallbackManager != null) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A null result returns without touching the dialog. A result with an account starts
     * openLogin; one without an account closes the dialog and shows a toast, and the listener is
     * not called.
     */
    private void loginAfterGoogle(final Context context, GoogleSignInResult result) {
        this.context = context;
        if (result == null) {
            return;
        }
        // An account is present only when Google sign-in succeeded.
        if (result.getSignInAccount() != null) {
            if (mLoginProgressDialog != null) {
                // Its dismiss listener runs later and would cancel the request made below.
                mLoginProgressDialog.setOnDismissListener(null);
                mLoginProgressDialog.dismiss();
            }
            // Unlike the dialog from loginByGoogle, this one unsubscribes the request when
            // dismissed.
            mLoginProgressDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .content(R.string.loading)
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mSubscription != null) {
                                mSubscription.unsubscribe();
                            }
                        }
                    })
                    .show();

            GoogleSignInAccount account = result.getSignInAccount();
            String idToken = account.getIdToken();
            Uri photoUrl = account.getPhotoUrl();
            String avatar = "";
            if (photoUrl != null) {
                avatar = photoUrl.toString();
            }
            // Gender is always sent as 0 on this path as well.
            mSubscription = openLogin(
                    context,
                    OpenLoginParam.PLATFORM_GOOGLE,
                    idToken,
                    account.getDisplayName(),
                    avatar,
                    account.getEmail(),
                    0);
        } else {
            // The failure toast is shown only when a dialog exists.
            if (mLoginProgressDialog != null) {
                mLoginProgressDialog.dismiss();
                Toast.makeText(this.context, R.string.livelibs_msg_tip_login_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Must be set before a flow completes, or its results are dropped.
     */
    public void setLoginResultLister(LoginResultLister resultLister) {
        this.mLoginResultLister = resultLister;
    }

    /**
     * Copies the token fields and five user fields into the live-library model; result.user must
     * be non-null.
     */
    public LiveLibsLoginResult getLiveLoginResult(com.cynefen.news.netsdk.model.LoginResult result) {
        LiveLibsLoginResult liveLibsLoginResult = new LiveLibsLoginResult();
        liveLibsLoginResult.accessToken = result.accessToken;
        liveLibsLoginResult.expiresIn = result.expiresIn;
        liveLibsLoginResult.refreshToken = result.refreshToken;
        liveLibsLoginResult.user = new LiveLibsUserInfo();
        liveLibsLoginResult.tokenType = result.tokenType;

        liveLibsLoginResult.user.avatar = result.user.avatar;
        liveLibsLoginResult.user.createTime = result.user.createTime;
        liveLibsLoginResult.user.email = result.user.email;
        liveLibsLoginResult.user.gender = result.user.gender;
        liveLibsLoginResult.user.nickname = result.user.nickname;

        return liveLibsLoginResult;
    }


}
