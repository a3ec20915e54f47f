/*
 * Final step of email sign-up: it collects a nickname and a password typed twice, checks them
 * locally, and sends them to the user service's signUp call together with the code and email taken
 * from the launching Intent. initView reads those extras and wires both the register button and
 * the keyboard's Done action to register(), so both paths run the same checks. The request runs on
 * an IO thread and its results arrive on the main thread. On success it returns RESULT_OK to the
 * caller and closes; on failure it shows the server's message when one can be read. onDestroy
 * cancels a pending request.
 */
package com.cynefen.news.ui;

import android.app.Activity;
import android.com.usercenter.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.netsdk.model.login.SignupUserInfo;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.utils.CommonUtils;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginSettingPasswordActivity extends CommonBaseActivity {

    EditText mEdtUsername;
    EditText mEdtPassword;
    EditText medtPasswordAgain;
    /**
     * Verification code and email read from the Intent extras "code" and "email". Each is null if
     * the caller left it out, and is sent as it is.
     */
    private String mCode;
    private String mEmail;
    /**
     * Held only so onDestroy can cancel an in-flight sign-up; each register() call replaces it.
     */
    private Subscription mRegisterSubscription;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting_password;
    } 

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        mCode = intent.getStringExtra("code");
        mEmail = intent.getStringExtra("email");
        mEdtUsername = findViewById(R.id.edt_username);
        mEdtPassword = findViewById(R.id.edt_password);
        medtPasswordAgain = findViewById(R.id.edt_password_again);
        medtPasswordAgain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action submits. Returning false lets the editor still apply its
                // default handling, such as closing the keyboard.
                if(i == EditorInfo.IME_ACTION_DONE){
                    register();
                }
                return false;
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: nickname filter, nickname
     * length, password match, then password length. Example: nickname "abc" with passwords "12345"
     * and "12345" passes the first three and stops at the length check, since 5 < 6.
     */
    void register(){
        String passwordStr = mEdtPassword.getText().toString();
        String passwordAgainStr = medtPasswordAgain.getText().toString();
        String nickName = mEdtUsername.getText().toString();
        if(Utils.textFilter(nickName)){
            Toast.makeText(this, R.string.illegal_str, Toast.LENGTH_SHORT).show();
            return;
        }
        // A nickname of 16 or more characters is refused. An empty nickname passes here and is
        // simply not copied into the request below.
        if(nickName.length() > 15){
            Toast.makeText(this, R.string.more_length_str, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!passwordStr.equals(passwordAgainStr)){
            Toast.makeText(this,R.string.email_error,Toast.LENGTH_SHORT).show();
            return;
        }

        if(passwordStr.toString().length() < 6){
            Toast.makeText(this,R.string.password_length,Toast.LENGTH_SHORT).show();
            return;
        }
        SignupUserInfo signupInfo = new SignupUserInfo();
        signupInfo.email       = mEmail;
        signupInfo.clienId     = AppConfig.getInstance().getUserCenterId();
        signupInfo.clientType  = "android";
        signupInfo.code        = mCode;
        signupInfo.deviceId    = CommonUtils.getDeviceId(this);
        signupInfo.password    = mEdtPassword.getText().toString();
        if(!TextUtils.isEmpty(nickName)) {
            signupInfo.nickname = nickName;
        }
        // The waiting dialog shown here is dismissed in both the success callback and the error
        // callback.
        showWaitingDialog(R.string.loading);
        mRegisterSubscription = HttpApiHelper.getUserInstance().signUp(signupInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> {
                            dismissWaitingDialog();
                            Toast.makeText(this,R.string.regist_success,Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        },
                       throwable -> {
                            // The error body is expected to be JSON with a "meta" object holding
                            // "message". A throwable that is not an HttpException, or a body that
                            // is not such JSON, throws inside this block and falls through to the
                            // regist_error toast.
                            try {
                                String errorStr = ((HttpException)throwable).response().errorBody().string();
                                JSONObject errorObj =(JSONObject) new JSONObject(errorStr).opt("meta");
                                String msg = errorObj.optString("message");
                                if (TextUtils.isEmpty(msg)) {
                                    Toast.makeText(this, R.string.regist_error, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(this, R.string.regist_error, Toast.LENGTH_SHORT).show();
                            } finally {
                                // This finally block runs after both the server-message path and
                                // the fallback path, so the dialog never stays up after an error.
                                throwable.printStackTrace();
                                dismissWaitingDialog();
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callbacks, which toast, set a result and call finish, from running
        // after the activity is gone.
        if(mRegisterSubscription!= null){
            mRegisterSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's home button, just closes the screen without
        // setting a result.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
