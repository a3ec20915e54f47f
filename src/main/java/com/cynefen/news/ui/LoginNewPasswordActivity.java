/*
 * Lets the user choose a new password after a reset code has been sent to their email. The code
 * and email arrive as Intent extras from LoginRegistActivity. resetPassword checks that the two
 * entries match and are at least six characters, then sends them with the client id to the reset
 * endpoint. A 200 meta code finishes the screen with RESULT_OK, which makes LoginRegistActivity
 * finish as well. The single in-flight request is held in mResetSubscription, which both blocks
 * repeat submissions and is cancelled in onDestroy.
 */
package com.cynefen.news.ui;

import android.com.usercenter.R;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.common.config.AppConfig;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.netsdk.model.Meta;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.model.login.SignupUserInfo;
import com.cynefen.ui.news.base.CommonBaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginNewPasswordActivity extends CommonBaseActivity {
    EditText medtPasswordAgain;

    EditText mEdtPassword;

    private String mCode;
    private String mEmail;
    private Subscription mResetSubscription;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_new_password;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // Both extras are null if the starting Intent lacks them, and they are sent as they are.
        mCode = intent.getStringExtra("code");
        mEmail = intent.getStringExtra("email");
        medtPasswordAgain = (EditText) findViewById(R.id.edt_password_again);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        // Done on the confirmation field submits like the button; returning false leaves the
        // action unconsumed.
        medtPasswordAgain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    resetPassword();
                }

                return false;
            }
        });
        findViewById(R.id.find_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();

            }
        });
    }

    void resetPassword() {
        String password = mEdtPassword.getText().toString();
        String password2 = medtPasswordAgain.getText().toString();
        if (!password.equals(password2)) {
            Toast.makeText(this, R.string.email_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first entry's length is checked, which is enough since both are equal by now;
        // "abc12" is rejected and "abc123" accepted.
        if (password.toString().length() < 6) {
            Toast.makeText(this, R.string.password_length, Toast.LENGTH_SHORT).show();
            return;
        }
        SignupUserInfo signupUserInfo = new SignupUserInfo();
        signupUserInfo.clienId = AppConfig.getInstance().getUserCenterId();
        signupUserInfo.email = mEmail;
        signupUserInfo.password = password;
        signupUserInfo.password2 = password2;
        signupUserInfo.code = mCode;
        // While a request is still subscribed, for example after pressing Done and then the
        // button, later attempts return without sending another.
        if (mResetSubscription != null && !mResetSubscription.isUnsubscribed()) {
            return;
        }


        mResetSubscription = HttpApiHelper.getUserInstance().resetPassword(signupUserInfo).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<UserBaseResponse<Meta>>() {
            @Override
            public void call(UserBaseResponse<Meta> metaUserBaseResponse) {
                dismissWaitingDialog();
                // Any other response only closes the dialog and leaves the screen open for another
                // try.
                if (metaUserBaseResponse != null && metaUserBaseResponse.meta != null && metaUserBaseResponse.meta.code == 200) {
                    Toast.makeText(LoginNewPasswordActivity.this, R.string.reset_success, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(LoginNewPasswordActivity.this, R.string.reset_fail, Toast.LENGTH_SHORT).show();
                dismissWaitingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callbacks from running against a destroyed activity.
        if (mResetSubscription != null) {
            mResetSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the toolbar navigation, closes the screen without setting a
        // result.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
