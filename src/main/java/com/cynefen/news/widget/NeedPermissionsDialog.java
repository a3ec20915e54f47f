/*
 * Shows a blocking, centered dialog that asks for external-storage write permission before the app
 * continues. "Open" closes the dialog and starts an RxPermissions request. A grant calls
 * PermissionsInterFace.isGranted, and a denial logs analytics and shows the dialog again. "Close"
 * instead shows a confirmation dialog, built once and reused. Agreeing there finishes the
 * activity, and rejecting reopens this dialog, so the user cannot get past it except by granting
 * or quitting.
 */
package com.cynefen.news.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.schedulers.Schedulers;

public class NeedPermissionsDialog extends Dialog {
    private RelativeLayout rl_permissions_phone;
    private RelativeLayout rl_permissions_storage;
    private Activity activity;

    private PermissionsInterFace permissionsInterFace;
    private Dialog closeDialog;

    /**
     * Both setCancelable(false) and setCanceledOnTouchOutside(false) are set, so back and outside
     * taps cannot close the dialog. Only the two buttons can.
     */
    public NeedPermissionsDialog(Activity activity,PermissionsInterFace permissionsInterFace) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        this.permissionsInterFace = permissionsInterFace;
        setCancelable(false);
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;   //对齐方式
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_request_permissions);

        rl_permissions_phone = findViewById(R.id.rl_permissions_phone);
        rl_permissions_storage = findViewById(R.id.rl_permissions_storage);

        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                request(activity);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            // The confirmation dialog is created on the first close and kept in closeDialog, so
            // later closes reuse it.
            if (closeDialog == null) {
                closeDialog = CommonDialog.showDialog(activity, activity.getString(R.string.will_close_app), new CommonDialogInterface() {
                    @Override
                    public void agree() {
                        activity.finish();
                    }

                    @Override
                    public void reject() {
                        NeedPermissionsDialog.this.show();
                    }
                });
            } else {
                closeDialog.show();
            }

        });

    }

    /**
     * Results are observed on Schedulers.io(), so isGranted is called on a background thread.
     * Showing the dialog again has to go through runOnUiThread.
     */
    public void request(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .subscribe(granted -> {
                    if (granted) {
                        // 申请成功
                        Analytics.INSTANCE.event("REQUEST_PERMISSION_PHONE_SUCCESS");
                        Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_PHONE_SUCCESS");
                        Analytics.INSTANCE.event("REQUEST_PERMISSION_SDCARD_SUCCESS");
                        Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_SDCARD_SUCCESS");
                        permissionsInterFace.isGranted();
                    } else {
                        // getGrantedStatus re-checks the permission: granted gives 2 and anything
                        // else gives 4. After a denial it is normally 4, so both failure events
                        // are logged.
                        int state = this.getGrantedStatus();
                        if (state == 2) {
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_SDCARD_SUCCESS");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_SDCARD_SUCCESS");
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_PHONE_FAILURE");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_PHONE_FAILURE");
                        } else if (state == 3) {
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_PHONE_SUCCESS");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_PHONE_SUCCESS");
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_SDCARD_FAILURE");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_SDCARD_FAILURE");
                        } else if (state == 4) {
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_PHONE_FAILURE");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_PHONE_FAILURE");
                            Analytics.INSTANCE.event("REQUEST_PERMISSION_SDCARD_FAILURE");
                            Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_SDCARD_FAILURE");
                        }
                        activity.runOnUiThread(() -> {
                                this.show();
                        });
                    }
                }, error -> {

                });
    }

    @Override
    public void show() {
        if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                boolean isPhonePermissionsGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                rl_permissions_storage.setVisibility(isPhonePermissionsGranted ? View.GONE : View.VISIBLE);
                if(!isPhonePermissionsGranted) {
                    Analytics.INSTANCE.event("REQUEST_PERMISSION_SDCARD");
                    Analytics.INSTANCE.onFirebaseEvent("REQUEST_PERMISSION_SDCARD");
                }
                super.show();
            }
        }

    }

    /**
     * Maps the current storage-permission state to the codes checked in request(): 2 when granted,
     * 4 otherwise.
     */
    private int getGrantedStatus() {
        int state = 0;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            state = 2;
        } else {
            state = 4;
        }
        return state;
    }

    /**
     * Implemented by the caller. isGranted runs once the storage permission has been granted.
     */
    public interface PermissionsInterFace {
        void isGranted();
    }
}
