/*
 * Offers Google and Facebook sign-in in a MaterialDialog and hands the actual work to LoginBiz.
 * Both constructors build the same dialog and call init, which registers the result listener, but
 * only the second stores a LoginInterFace. The login rows, wired through LoginDialog_ViewBinding,
 * close the dialog and start the chosen LoginBiz flow. Results that come back to an activity reach
 * LoginBiz only through onActivityResult.
 */
package com.cynefen.news.ui.dlg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.biz.LoginBiz;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.netsdk.model.User;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class LoginDialog extends MaterialDialog {

    private static final int RC_GOOGLE = 0x1001;

    private Subscription mSubscription;
    private MaterialDialog mLoginProgressDialog;

    private CallbackManager mCallbackManager;

    private LoginBiz mLoginManager;

    private Fragment mFragment;


    private static WeakReference<GoogleApiClient> mGoogleApiClient;

    /**
     * Without a LoginInterFace, a successful login only shows a toast.
     */
    public LoginDialog(Context context) {
        super(new Builder(context)
                .title(R.string.login).customView(R.layout.dlg_login, false)
                .positiveText(android.R.string.cancel));
        init();

    }


    @BindView(R.id.llFacebookLogin)
    LinearLayout mLinearLayout;


    public LoginDialog(Context context, LoginInterFace loginInterFace) {
        super(new Builder(context)
                .title(R.string.login).customView(R.layout.dlg_login, false)
                .positiveText(android.R.string.cancel));
        // Assigned before init, though the listener reads this field only when a result arrives.
        this.loginInterFace = loginInterFace;

        init();
    }

    private LoginInterFace loginInterFace;

    private void init() {
        mLoginManager = new LoginBiz();
        mLoginManager.setLoginResultLister(new LoginBiz.LoginResultLister() {
            @Override
            public void onLoginSuccess(User user) {
                // With an interface set, success posts RefreshShortVideo on the default EventBus
                // before notifying the interface.
                if (loginInterFace != null) {
                    EventBus.getDefault().post(new RefreshShortVideo());
                    loginInterFace.loginSuccess();
                } else {
                    Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.livelibs_msg_tip_login_success), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoginFail(String msg) {

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog is recreated from saved state, it is dismissed without binding views or
        // click handlers.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        ButterKnife.bind(this, getView());
    }


    @OnClick(R.id.llGoogleLogin)
    void loginByGoogle() {
        // The dialog closes before the login flow starts, and the outcome comes back through the
        // listener registered in init.
        dismiss();
        mLoginManager.loginByGoogle(getContext(), mFragment);
    }


    @OnClick(R.id.llFacebookLogin)
    void loginByFacebook() {
        dismiss();
         mLoginManager.loginByFacebook(getContext(),mFragment);
    }


    /**
     * A dialog never receives activity results itself, so its owner has to call this with its own
     * results for LoginBiz to finish the sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLoginManager.onActivityResult(getContext(), requestCode, resultCode, data);
    }


    public interface LoginInterFace {
        void loginSuccess();
    }



}
