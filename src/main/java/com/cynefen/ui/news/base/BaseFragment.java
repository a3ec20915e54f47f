/*
 * Base fragment that must be attached to a BaseActivity, and forwards request calls, alerts,
 * dialogs and layout-direction helpers to it. onCreateView inflates the layout from getLayoutResID
 * once, binds ButterKnife, then calls initView and initViewWithSaveInstance. Later calls to
 * onCreateView reuse the same view after detaching it from its old parent. Subclasses whose
 * isOnEventBus returns true are registered with the default EventBus in onCreate and unregistered
 * in onDestroy.
 */
package com.cynefen.ui.news.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.minolia.common.component.AlertAction;

import com.google.gson.Gson;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.socket.DataResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach. Every forwarding method below dereferences it, so they need onAttach to
     * have run first.
     */
    protected BaseActivity baseActivity;

    protected String fragmentName;
    /**
     * Kept across onCreateView calls, so the same view hierarchy and its bound fields are returned
     * when the fragment's view is recreated.
     */
    private View mContentView;
    protected static final String TAG = BaseFragment.class.getSimpleName();
    private Gson gson = new Gson();
    private SharepreferenceUtils sp;
    private JSONObject jsonObject;

    /**
     * 内容布局的 layout Id
     */
    protected abstract @LayoutRes
    int getLayoutResID();

    /**
     * 初始化 views
     */
    protected abstract void initView(View contentView);

    /**
     * 初始化 Views（包括保存状态）
     */
    protected void initViewWithSaveInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host fails here at attach time, instead of failing later in the forwarding
        // methods.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        } else {
            throw new RuntimeException("BaseFragment must attach to BaseActivity!");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Both check isOnEventBus, so its result must not
        // change between the two calls.
        if (isOnEventBus()) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mContentView) {
            int layoutId = getLayoutResID();
            // A layout id of 0 or less skips inflation, so null is returned and initView is never
            // called.
            if (layoutId > 0) {
                // With a null root, the inflated view's layout parameters are not created from
                // container; the framework attaches the view to the container afterward.
                mContentView = inflater.inflate(layoutId, null);
                // Binding runs before initView so that initView can use the bound fields.
                ButterKnife.bind(this, mContentView);
                initView(mContentView);
                // Runs only on the first inflation, so later view recreations never pass their
                // saved state through here.
                initViewWithSaveInstance(savedInstanceState);
            }
        } else {
            // The cached view may still belong to the previous container. A view with a parent
            // cannot be added to another one, so it is removed first.
            ViewParent parent = mContentView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (isOnEventBus()) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Subclasses override this to return true to receive events. EventBus rejects registration of
     * a class that has no subscriber methods.
     */
    protected boolean isOnEventBus() {
        return false;
    }

    protected void setSupportActionBar(@NonNull Toolbar toolbar) {
        baseActivity.setSupportActionBar(toolbar);
    }

    /**
     * Forwards to the host activity; the signature types onNext with T, the type parameter of
     * UserBaseResponse.
     */
    protected <T> void call1(Call<UserBaseResponse<T>> call, Action1<? super T> onNext) {
        baseActivity.call1(call, onNext);
    }

    /**
     * 通过所属Activity执行请求
     *
     * @param call：请求
     * @param onNext：返回对象
     * @param onError：访问错误
     */
    protected <T> void call1(Call<UserBaseResponse<T>> call, Action1<? super T> onNext, Action1<Throwable> onError) {
        baseActivity.call1(call, onNext, onError);
    }

    /**
     * Same forwarding, for calls typed with DataResponse instead of UserBaseResponse.
     */
    protected <T> void call(Call<DataResponse<T>> call, Action1<? super T> onNext) {
        baseActivity.call(call, onNext);
    }

    protected <T> void call(Call<DataResponse<T>> call, Action1<? super T> onNext, Action1<Throwable> onError) {
        baseActivity.call(call, onNext, onError);
    }

    /**
     * Passes the Observable straight to the activity together with the given callbacks.
     */
    protected <T> void call(Observable<T> observable, Action1<? super T> onNext) {
        baseActivity.call(observable, onNext);
    }

    protected <T> void call(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        baseActivity.call(observable, onNext, onError);
    }

    protected <T> void call(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        baseActivity.call(observable, onNext, onError, onCompleted);
    }

    protected void alert(@StringRes int titleId, @StringRes int msgId, AlertAction alertAction) {
        baseActivity.alert(titleId, msgId, alertAction);
    }

    protected void alert(CharSequence title, CharSequence msg, AlertAction alertAction) {
        baseActivity.alert(title, msg, alertAction);
    }

    protected void alert(@StringRes int titleId, @StringRes int msgId) {
        baseActivity.alert(titleId, msgId);
    }

    protected void alert(CharSequence title, CharSequence msg) {
        baseActivity.alert(title, msg);
    }

    public void confirm(int titleId, int msgId, DialogInterface.OnClickListener positiveListener) {
        baseActivity.confirm(titleId, msgId, positiveListener);
    }

    public void confirm(CharSequence title, CharSequence msg, DialogInterface.OnClickListener positiveListener) {
        baseActivity.confirm(title, msg, positiveListener);
    }

    // 显示等待对话框
    protected void showWaitingDialog(@Nullable String msg) {
        baseActivity.showWaitingDialog(msg);
    }

    protected void showWaitingDialog(@StringRes int msgId) {
        baseActivity.showWaitingDialog(msgId);
    }

    public void showWaitingDialog(@StringRes int msgId, DialogInterface.OnCancelListener cancelListener) {
        baseActivity.showWaitingDialog(msgId, cancelListener);
    }

    // 隐藏等待对话框
    protected void dismissWaitingDialog() {
        baseActivity.dismissWaitingDialog();
    }

    // 显示自定义对话框
    protected void showCustomDialog(@NonNull View view, boolean... cancelable) {
        // The varargs array is passed on as it is; a call with no cancelable argument passes an
        // empty array.
        baseActivity.showCustomDialog(view, cancelable);
    }

    protected void dismissCustomDialog() {
        baseActivity.dismissCustomDialog();
    }

    public void handleRequestError(Throwable error) {
        baseActivity.handleRequestError(error);
    }

    /**
     * Uses the host activity's runOnUiThread, so the fragment must be attached.
     */
    protected void runOnUiThread(Runnable runnable) {
        baseActivity.runOnUiThread(runnable);
    }

    protected void setLayoutDirection(View... views) {
        baseActivity.setLayoutDirection(views);
    }

    /**
     * Same mirroring as BaseActivity.convertPosition, reached through the host activity.
     */
    protected int convertPosition(int position, int count) {
        return baseActivity.convertPosition(position, count);
    }
}
