// Stand-in for RxPermissions 0.9.x (not served): asks for runtime permissions through a headless
// fragment and emits one combined grant.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits true once and completes when all permissions are granted. Missing ones are asked for
     * first, and the answer of that request is emitted. The work runs on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            Runnable ask = () -> ask(permissions, subscriber);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        });
    }

    private void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
        if (allGranted(permissions)) {
            deliver(subscriber, true);
            return;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        FragmentManager fm = mActivity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.request(permissions, granted -> deliver(subscriber, granted));
    }

    /** Before Android 6 every permission of the manifest is granted at install time. */
    private boolean allGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void deliver(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
