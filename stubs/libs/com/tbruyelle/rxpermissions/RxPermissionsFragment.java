// Stand-in for RxPermissions 0.9.x (not served): the headless fragment that makes the request and
// receives its result, then removes itself.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import rx.functions.Action1;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    /** Null after the activity was recreated: nobody waits for that answer any more. */
    private Action1<Boolean> mResult;

    void request(String[] permissions, Action1<Boolean> result) {
        mResult = result;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An interrupted request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mResult != null) {
            mResult.call(granted);
        }
    }
}
