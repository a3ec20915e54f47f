/*
 * Runs the email/password login screen and the entry points to social login, registration and
 * password recovery. doLogin validates the fields, sends the credentials with client and device
 * ids on an IO thread and hands a token-bearing result to LoginBiz. The LoginResultLister set in
 * initView then closes the waiting dialog and either finishes with RESULT_OK after posting refresh
 * and login events, or shows a failure toast. Google and Facebook sign-in go through the same
 * LoginBiz, and every activity result is forwarded to it. The pending login Subscription is shared
 * between doLogin and onDestroy, which cancels it.
 */
package com.cynefen.news.ui;

import android.com.usercenter.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.LoginBiz;
import com.cynefen.news.event.LoginEvent;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.netsdk.model.LoginResult;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.model.login.LoginEmailInfo;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginExActivity extends CommonBaseActivity {
    /**
     * Request code for both the register and forgot-password screens; their results come back
     * through onActivityResult, which passes them to LoginBiz without checking this code.
     */
    private final static int REQUEST_RESISTER = 101;
    private final static String USER_INFO_BEAN = "USER_INFO_BEAN";
    private final static String FAILURE_MSG = "FAILURE_MSG";
    private final static int RESULT_FAILE = 0x59;
    private LoginBiz mLoginManager;

    private Subscription mLoginSubscription;

    EditText mAcitonUsername;

    EditText mAcitonPassword;

    TextView mLoginChoseType;

    TextView mAcitonForget;

    Button mAcitonLogin;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login_ex;
    }

    @Override
    protected void initView() {
        mAcitonUsername = (EditText) findViewById(R.id.aciton_username);
        mAcitonUsername = (EditText) findViewById(R.id.aciton_username);
        mAcitonPassword = (EditText) findViewById(R.id.aciton_password);
        // Pressing the keyboard's Done key on the password field submits the same way as the login
        // button.
        mAcitonPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                }

                // Returning false leaves the editor action unconsumed, so the framework's default
                // handling of Done still runs.
                return false;
            }
        });
        mLoginChoseType = (TextView) findViewById(R.id.login_chose_type);

        mAcitonForget = (TextView) findViewById(R.id.aciton_forget);
        mAcitonForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doForget();
            }
        });

        mAcitonLogin = (Button) findViewById(R.id.aciton_login);
        mAcitonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });

        findViewById(R.id.llGoogleLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByGoogle();
            }
        });

        findViewById(R.id.llFacebookLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByFacebook();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);


        // Created here, before any click can reach doLogin, loginByGoogle or loginByFacebook,
        // since all of them use it.
        mLoginManager = new LoginBiz();
        mLoginManager.setLoginResultLister(new LoginBiz.LoginResultLister() {
            // Success reports RESULT_OK to the caller with an empty Intent and then finishes the
            // screen.
            @Override
            public void onLoginSuccess(User resultBean) {
                dismissWaitingDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                Analytics.INSTANCE.event("login_email_success");
                EventBus.getDefault().post(new RefreshShortVideo());
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }

            @Override
            public void onLoginFail(String msg) {
                dismissWaitingDialog();
                Toast.makeText(LoginExActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();
            }
        });
        mAcitonUsername.requestFocus();

        UIUtils.setTitleTypeFace(LoginExActivity.this, mAcitonUsername, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(LoginExActivity.this, mAcitonPassword, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(LoginExActivity.this, mAcitonForget, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(LoginExActivity.this, mLoginChoseType, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(LoginExActivity.this, mAcitonLogin, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    public void doLogin() {
        String userName = mAcitonUsername.getText().toString();
        // A blank email stops here with a toast.
        if (!TextUtils.isNotBlank(userName)) {
            Toast.makeText(this, R.string.email_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmailOK(userName)) {
            Toast.makeText(this, R.string.email_error, Toast.LENGTH_SHORT).show();
        }
        String userPassword = mAcitonPassword.getText().toString();
        // Passwords shorter than six characters are rejected: "abc12" (5) stops here, while
        // "abc123" (6) goes on.
        if (userPassword.toString().length() < 6) {
            Toast.makeText(this, R.string.password_length, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmailOK(userName)) {
            return;
        }

        LoginEmailInfo loginEmailInfo = new LoginEmailInfo();
        loginEmailInfo.email = userName;
        loginEmailInfo.password = userPassword;
        // The request also carries the user-center client id from AppConfig and this device's id.
        loginEmailInfo.clientId = AppConfig.getInstance().getUserCenterId();
        loginEmailInfo.deviceId = CommonUtils.getDeviceId(this);
        // The dialog shown here is closed by the error paths below, or by the LoginResultLister
        // callbacks once LoginBiz reports.
        showWaitingDialog(R.string.loading);
        // The call runs on an IO thread and its callbacks are delivered on the main thread, so
        // they can show toasts and touch the dialog; the Subscription is kept so onDestroy can
        // cancel it.
        mLoginSubscription = HttpApiHelper.getUserInstance().loginByEmail(loginEmailInfo).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<UserBaseResponse<LoginResult>>() {
            @Override
            public void call(UserBaseResponse<LoginResult> result) {
                // A login counts as successful only when the response, its data and its access
                // token are all non-null; otherwise the dialog is closed and the failure toast
                // shown.
                if (result != null && result.data != null && result.data.accessToken != null) {
                    mLoginManager.onLoginSuccess(getApplication().getApplicationContext(), result.data);
                    EventBus.getDefault().post(new LoginEvent());
                } else {
                    dismissWaitingDialog();
                    Toast.makeText(LoginExActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network or parsing errors end here and give the same failure toast as an empty
                // response.
                throwable.printStackTrace();
                dismissWaitingDialog();
                Toast.makeText(LoginExActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();

            }
        });
        // Logged as soon as the request is sent, whatever its outcome.
        Analytics.INSTANCE.event("login_email");
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives RESULT_CANCELED when the user backs out.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


    void loginByGoogle() {
        mLoginManager.loginByGoogle(this, null);
    }

    void loginByFacebook() {
         mLoginManager.loginByFacebook(LoginExActivity.this, null);
    }

    void doForget() {
        Intent intent = new Intent(this, LoginRegistActivity.class);
        // Type 2 opens LoginRegistActivity in its forgot-password mode.
        intent.putExtra("type", 2);
        startActivityForResult(intent, REQUEST_RESISTER);
        Analytics.INSTANCE.event("login_forget");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, including those of the Google and Facebook flows started through
        // LoginBiz, without calling super.
        mLoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The register item opens LoginRegistActivity with type 1 (registration); any other item,
        // such as the toolbar's navigation, closes the screen.
        if (item.getItemId() == R.id.action_register) {
            Intent intent = new Intent(this, LoginRegistActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_RESISTER);
            Analytics.INSTANCE.event("login_resiger");
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending login stops its callbacks from running against this activity
        // after it is destroyed.
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
    }
}
