/*
 * Drives one email screen in two modes chosen by the "type" extra: 1 registers a new account and 2
 * recovers a password. getCode validates the email and asks the server to mail a code, using the
 * verify endpoint for registration and the forget-password endpoint otherwise. On success, a
 * background MyCountDownTimer thread disables the code button and counts down. startNext checks
 * the email, the agreement box in register mode and a six-character code, then passes email and
 * code to the password screen for that mode. mTime, mDestroyed and mHandler are shared between
 * that thread and the main thread, and onDestroy stops both the request and the countdown.
 */
package com.cynefen.news.ui;

import android.com.usercenter.R;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.common.config.AppConfig;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.netsdk.model.Meta;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.model.login.EmailInfo;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.ui.widget.CommonDialog;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginRegistActivity extends CommonBaseActivity {
    private final static int TYPE_REGIST = 1;
    private final static int TYPE_FORGET = 2;

    TextView mToolbarTitle;
    CheckBox mCkRead;

    EditText mEdtCode;

    EditText mEdtUserName;

    View mTools;

    Button mBtnCode;

    TextView user;

    Button mBtnActionCode;

    private Subscription mEmailVerifySubscription;

    /**
     * Defaults to registration when the starting Intent carries no type extra.
     */
    private int mType = TYPE_REGIST;
    private final static int REQUEST_RESISTER = 101;

    /**
     * Created with the activity on the main thread, so everything posted to it runs there, where
     * the code button can be changed.
     */
    private Handler mHandler = new Handler();

    /**
     * Seconds left in the resend countdown; the timer thread lowers it to zero and sets it back to
     * 60 when it ends.
     */
    public int mTime = 60;

    /**
     * Volatile so the countdown thread sees the write made in onDestroy and stops looping.
     */
    private volatile boolean mDestroyed;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mCkRead = (CheckBox) findViewById(R.id.ck_read);

        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mEdtUserName = (EditText) findViewById(R.id.edt_username);
        mTools = findViewById(R.id.tools);
        mBtnCode = (Button) findViewById(R.id.btn_code);
        user = (TextView) findViewById(R.id.user);

        mBtnActionCode = (Button) findViewById(R.id.action_next);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", TYPE_REGIST);
        }
        // Forgot-password mode relabels the action button and the title and hides mTools.
        if (mType == TYPE_FORGET) {
            mBtnActionCode.setText(R.string.find_password);
            mToolbarTitle.setText(R.string.find_password);
            mTools.setVisibility(View.GONE);
        }
        // Underlines the user link text, whose click opens CommonDialog.checkPrifilige.
        user.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user.getPaint().setAntiAlias(true);
        setOnClick();
    }

    private void setOnClick() {
        mEdtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    startNext();
                }

                return false;
            }
        });
        findViewById(R.id.btn_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });

        findViewById(R.id.action_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNext();
            }

        });

        findViewById(R.id.user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user();
            }
        });

    }

    /**
     * Shows a toast for a blank or badly formed email and returns false in both cases, so callers
     * only need to return.
     */
    private boolean isEmailOK() {
        String userName = mEdtUserName.getText().toString();
        if (!TextUtils.isNotBlank(userName)) {
            Toast.makeText(this, R.string.email_not_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean result = TextUtils.isEmailOK(userName);
        if (!result) {
            Toast.makeText(this, R.string.email_error, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    void getCode() {
        if (!isEmailOK()) {
            return;
        }
        EmailInfo emailInfo = new EmailInfo();
        emailInfo.email = mEdtUserName.getText().toString();
        emailInfo.clientId = AppConfig.getInstance().getUserCenterId();

        showWaitingDialog(R.string.loading);
        // Both branches send the same EmailInfo and handle a non-200 reply the same way; only the
        // endpoint and the error handling differ.
        if (mType == TYPE_REGIST) {
            mEmailVerifySubscription = HttpApiHelper.getUserInstance().emailVerify(emailInfo).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).subscribe(new Action1<UserBaseResponse<Meta>>() {
                @Override
                public void call(UserBaseResponse<Meta> metaUserBaseResponse) {
                    dismissWaitingDialog();
                    // A reply is accepted only with a meta code of 200; otherwise the server's
                    // message is shown when it has one, and nothing else happens.
                    if (metaUserBaseResponse == null || metaUserBaseResponse.meta == null || metaUserBaseResponse.meta.code != 200) {
                        if (metaUserBaseResponse != null && metaUserBaseResponse.meta != null && !android.text.TextUtils.isEmpty(metaUserBaseResponse.meta.message)) {
                            Toast.makeText(LoginRegistActivity.this, metaUserBaseResponse.meta.message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Toast.makeText(LoginRegistActivity.this, R.string.email_verify, Toast.LENGTH_SHORT).show();
                    // Each successful request starts a fresh countdown thread.
                    new Thread(new MyCountDownTimer()).start();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    dismissWaitingDialog();
                    // Show the server's error message from the HTTP error body
                    try {
                        // Reads the meta.message field of the HTTP error body; a throwable that is
                        // not an HttpException, a missing body or malformed JSON all land in the
                        // catch and show nothing.
                        JSONObject jsonObject = new JSONObject(((HttpException) throwable).response().errorBody().string());
                        JSONObject metaObject = jsonObject.getJSONObject("meta");
                        Toast.makeText(getApplication(), metaObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mEmailVerifySubscription = HttpApiHelper.getUserInstance().forgetPassword(emailInfo).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).subscribe(new Action1<UserBaseResponse<Meta>>() {
                @Override
                public void call(UserBaseResponse<Meta> metaUserBaseResponse) {
                    dismissWaitingDialog();
                    if (metaUserBaseResponse == null || metaUserBaseResponse.meta == null || metaUserBaseResponse.meta.code != 200) {
                        if (metaUserBaseResponse != null && metaUserBaseResponse.meta != null && !android.text.TextUtils.isEmpty(metaUserBaseResponse.meta.message)) {
                            Toast.makeText(LoginRegistActivity.this, metaUserBaseResponse.meta.message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Toast.makeText(LoginRegistActivity.this, R.string.email_verify, Toast.LENGTH_SHORT).show();
                    new Thread(new MyCountDownTimer()).start();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // In forgot-password mode an error only closes the dialog, with no message.
                    throwable.printStackTrace();
                    dismissWaitingDialog();

                }
            });
        }
    }


    void startNext() {
        if (!isEmailOK()) {
            return;
        }
        // The agreement box must be ticked only when registering.
        if (!mCkRead.isChecked() && mType == TYPE_REGIST) {
            Toast.makeText(this, R.string.please_agree, Toast.LENGTH_SHORT).show();
            return;
        }
        String code = mEdtCode.getText().toString();
        // Only the length is checked: "12345" is rejected, while any six characters, such as
        // "a1b2c3", go through to the next screen.
        if (code.length() != 6) {
            Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both targets receive the code and email as "code" and "email" extras, and their
        // RESULT_OK comes back to onActivityResult.
        if (mType == TYPE_REGIST) {
            Intent intent = new Intent(this, LoginSettingPasswordActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("email", mEdtUserName.getText().toString());
            startActivityForResult(intent, REQUEST_RESISTER);
        } else {
            Intent intent = new Intent(this, LoginNewPasswordActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("email", mEdtUserName.getText().toString());
            startActivityForResult(intent, REQUEST_RESISTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so a running countdown leaves its loop and skips resetting the button.
        mDestroyed = true;
        if (mEmailVerifySubscription != null) {
            mEmailVerifySubscription.unsubscribe();
        }
        // Drops any button updates already posted but not yet run.
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful password step closes this screen too, returning the user to the screen that
        // opened it.
        if (requestCode == REQUEST_RESISTER && resultCode == RESULT_OK) {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return super.onOptionsItemSelected(item);
    }

    // Counts down the resend delay on the code button, once per second
    class MyCountDownTimer implements Runnable {
        /**
         * Posts one button update per pass and then sleeps a second, so a full run from 60 posts
         * 60 updates and takes about a minute before the button is re-enabled. Each posted update
         * reads mTime when it runs on the main thread, not when it was posted.
         */
        @Override
        public void run() {
            while (mTime > 0 && !mDestroyed) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        mBtnCode.setClickable(false);
                        String getCodeStr = String.format(getString(R.string.get_code_time), mTime);
                        mBtnCode.setText(getCodeStr);
                    }
                });

                try {
                    // An interrupt is only logged; the count still goes down by one and the loop
                    // goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mTime--;
            }
            // After onDestroy the thread exits without touching the button or resetting mTime.
            if (mDestroyed) {
                return;
            }
            mHandler.post(new Runnable() {
                public void run() {
                    mBtnCode.setClickable(true);
                    mBtnCode.setText(R.string.action_getcode);
                }
            });
            // Restores the full delay for the next code request.
            mTime = 60;
        }
    }

    void user() {
        checkPrifilige();
    }

    public void checkPrifilige() {
        CommonDialog.checkPrifilige(LoginRegistActivity.this, null);
    }
}
