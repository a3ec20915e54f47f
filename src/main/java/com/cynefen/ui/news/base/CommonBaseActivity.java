/*
 * Abstract base activity that sets up each subclass screen in a fixed order: a process-wide serif
 * font swap, optional full-screen flags, right-to-left decor layout, the subclass layout with view
 * binding and initView, then optional EventBus registration. It keeps at most one instance each of
 * the alert, progress, single-choice and custom dialog fragments. Each is created lazily, its
 * content is replaced on every request, and it is added only when not already attached. Retrofit
 * calls and Rx subscriptions started through the call helpers are recorded, so onDestroy can
 * cancel or unsubscribe them while it also closes the dialogs and the keyboard. Analytics start
 * and stop follow onStart and onStop.
 */
package com.cynefen.ui.news.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.minolia.common.component.AlertAction;

import com.cynefen.news.biz.CommonBiz;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.socket.DataResponse;
import com.cynefen.utils.CommonUtils;
import com.yalantis.ucrop.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class CommonBaseActivity extends AppCompatActivity {

    public final String EXTRA_NEW_STACK = "new_stack";

    protected final String TAG = "falla";

    private AlertDialogFragment mAlertDialog;
    private ProgressDialogFragment mProgressDialog;
    private SingleChooseDialogFragment mSingleChooseDialog;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Retrofit calls registered through addCall. The list is created on first use and only grows
     * until onDestroy cancels every entry and clears it.
     */
    private List<Call> mCalls;
    /**
     * Subscriptions from the Observable call helpers, created lazily and unsubscribed in
     * onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    private OnActivityResult mOnActivityResult;
    /**
     * Cached by invokeFragmentManagerNoteStateNotSaved after the first successful reflective
     * lookup, so later saves skip the superclass walk.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    /**
     * Simple class names at which the superclass walk stops when looking for the mFragments field.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};

    @Override
    protected void onStart() {
        super.onStart();
        // Any exception from the analytics SDK is only logged, so it does not interrupt onStart.
        try {
            Countly.sharedInstance().onStart(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Countly.sharedInstance().onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated below, so the replaced SERIF typeface is already in
        // place when subclass views are created.
        setTypeFace();
        // requestWindowFeature has to be called before any content is set, which is why this check
        // precedes setContentView().
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Forces right-to-left layout on the whole window regardless of locale; setLayoutDirection
        // below can still override individual views.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView();

        // Registration comes after initView, so subscriber methods can rely on bound views.
        // onDestroy unregisters under the same isOnEventBus check, so an override must return the
        // same answer both times.
        if (isOnEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Loads the Arabic font from assets and writes it into the static Typeface.SERIF field by
     * reflection, so the change affects the whole process and is repeated on every activity
     * creation. Only the reflection exceptions are caught; createFromAsset sits outside the try.
     */
    private void setTypeFace() {
        Typeface arabian = Typeface.createFromAsset(getAssets(), "fonts/DroidSansArabic.ttf");
        try {
            final Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, arabian);

        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForCrashes();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An IllegalArgumentException thrown while dispatching a touch is logged and the event is
     * reported as not consumed. Any other exception still propagates.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {

            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has saved state and asks the fragment manager, through
        // noteStateNotSaved, to treat its state as not saved.
        invokeFragmentManagerNoteStateNotSaved();
    }

    /**
     * Calls {@code FragmentManager#noteStateNotSaved} through reflection.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            // Fast path that reuses the fragment manager and method cached by an earlier call.
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                this.noteStateNotSavedMethod.invoke(this.fragmentMgr);
            } else {
                Class clazz = getClass();
                // Walks up from the runtime class, starting at its direct superclass, until the
                // simple name is Activity or FragmentActivity. If neither appears, getSuperclass
                // eventually yields null, and the exception that follows is swallowed by the catch
                // below.
                do {
                    clazz = clazz.getSuperclass();
                } while (!activityClassName[0].equals(clazz.getSimpleName()) && !activityClassName[1].equals(clazz.getSimpleName()));

                // Reads mFragments from the class where the walk stopped. prepareField throws
                // NoSuchFieldException if that class does not declare the field, and the catch
                // absorbs that too.
                Field fragmentMgrField = prepareField(clazz, "mFragments");
                if (fragmentMgrField != null) {
                    this.fragmentMgr = fragmentMgrField.get(this);
                    // The method is searched from the fragment controller's runtime class upward
                    // and cached together with the controller for the fast path.
                    this.noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                    if (this.noteStateNotSavedMethod != null) {
                        noteStateNotSavedMethod.invoke(this.fragmentMgr);
                    }
                }
            }
        } catch (Exception ex) { //do-nothing
        }
    }

    /**
     * Only fields declared directly on the given class are found, not inherited ones. A null class
     * is reported as NoSuchFieldException, so callers handle both cases the same way.
     */
    private Field prepareField(Class<?> topLevelClass, String fieldName) throws NoSuchFieldException {
        if (topLevelClass == null) {
            throw new NoSuchFieldException();
        }
        Field f = topLevelClass.getDeclaredField(fieldName);
        f.setAccessible(true);
        return f;
    }

    /**
     * Searches the object's runtime class and then each superclass, stopping before Object.
     * Returns the first declared method with the given name and parameter types, or null if none
     * matches. Lookup failures on each class are ignored.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        Class<?> clazz = object.getClass();
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one listener is held, and setOnActivityResult replaces any earlier one.
        if (mOnActivityResult != null) {
            mOnActivityResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (isOnEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // The list holds every call ever passed to addCall, including those that already finished,
        // and is emptied afterwards.
        if (mCalls != null) {
            // 取消所有未完成的请求
            for (Call c : mCalls) {
                c.cancel();
            }
            mCalls.clear();
        }
        // After unsubscribe, the composite stays unsubscribed, so any subscription added later is
        // unsubscribed at once; clear then drops the held entries.
        if (mSubscriptions != null) {
            if (!mSubscriptions.isUnsubscribed()) {
                mSubscriptions.unsubscribe();
            }
            mSubscriptions.clear();
        }
        // All dismissals use the state-loss variant, because onDestroy can run after instance
        // state has been saved.
        dismissWaitingDialog();
        hideKeyboard();
        if (mAlertDialog != null) {
            mAlertDialog.dismissAllowingStateLoss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
        if (mSingleChooseDialog != null) {
            mSingleChooseDialog.dismissAllowingStateLoss();
        }
        if (mCustomDialogFragment != null) {
            mCustomDialogFragment.dismissAllowingStateLoss();
        }
        // super is called last, so all cleanup above runs before the base class destroys the
        // activity.
        super.onDestroy();
    }

    /**
     * Private no-argument overload that calls the framework setContentView(int). ButterKnife binds
     * before initView, so bound fields are set when initView runs. A layout id of 0 or less skips
     * inflation, binding and initView entirely.
     */
    private void setContentView() {
        int layoutResID = getLayoutResID();
        if (layoutResID > 0) {
            setContentView(layoutResID);
            ButterKnife.bind(this);
            initView();
        }
    }

    /**
     * 是否全屏
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutResID();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 是否启用eventBus
     */
    protected boolean isOnEventBus() {
        return false;
    }

    /**
     * 保持屏幕常亮
     */
    protected void keepScreenOn() {
        // Passing the flag as both value and mask turns it on without touching other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 关闭键盘
     */
    protected void hideKeyboard() {
        // Uses the focused view's window token; with no focused view or no token, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * 显示键盘
     */
    protected void showKeyboard(final EditText et) {
        if (et != null) {
            // Moves the caret to the end of the existing text before focusing.
            int length = et.getText().length();
            et.setSelection(length);
            et.requestFocus();
            // Showing the keyboard is deferred by 100 ms after requestFocus and posted through the
            // view, so it runs on the UI thread.
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, 0);
                }
            }, 100);
        }
    }

    /**
     * 展示等待框
     */
    protected void showDefaultWaitDialog() {
        showWaitingDialog(R.string.tip_loading_msg);
    }

    public void showWaitingDialog(int resId) {
        showWaitingDialog(getString(resId));
    }

    public void showWaitingDialog(int resId, DialogInterface.OnCancelListener onCancelListener) {
        showWaitingDialog(getString(resId), onCancelListener);
    }

    public void showWaitingDialog(String msg) {
        showWaitingDialog(msg, null);
    }

    /**
     * Reuses one ProgressDialogFragment and replaces its message and cancel listener on each call.
     * If the dialog is already showing, the new message is only stored, because onCreateDialog
     * read it earlier. executePendingTransactions flushes a still-pending add, so isAdded reflects
     * it and the fragment is not added twice. commitAllowingStateLoss lets the dialog appear even
     * after state was saved. A null listener makes the dialog non-cancelable.
     */
    public void showWaitingDialog(String msg, DialogInterface.OnCancelListener onCancelListener) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogFragment();
        }
        mProgressDialog.setDialog(msg, onCancelListener);
        getSupportFragmentManager().executePendingTransactions();
        if (!mProgressDialog.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(mProgressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing if no waiting dialog has been created yet.
     */
    public void dismissWaitingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Uses the same reuse pattern as the waiting dialog, but shows it through DialogFragment.show.
     * If the dialog is already added, only its stored content changes.
     */
    public void alert(CharSequence title, CharSequence message, AlertAction action) {
        if (isFinishing()) {
            return;
        }
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialogFragment();
        }
        mAlertDialog.setDialog(title, message, action);
        if (!mAlertDialog.isAdded()) {
            mAlertDialog.show(getSupportFragmentManager(), "alertDialog");
        }
    }

    /**
     * Resource ids of 0 or below become null. For example, alert(0, someMsgId, action) shows a
     * message with no title.
     */
    public void alert(int title, int msg, AlertAction action) {
        alert(title > 0 ? getString(title) : null,
                msg > 0 ? getString(msg) : null,
                action);
    }

    public void alert(int title, int msg) {
        alert(title, msg, null);
    }

    public void alert(CharSequence title, CharSequence message) {
        alert(title, message, null);
    }

    public void confirm(int title, int msg, DialogInterface.OnClickListener onPositiveClickListener) {
        confirm(title > 0 ? getString(title) : null,
                msg > 0 ? getString(msg) : null,
                onPositiveClickListener);
    }

    /**
     * Builds an OK/Cancel action. Only the positive button is given a listener here.
     */
    public void confirm(CharSequence title, CharSequence message, DialogInterface.OnClickListener onPositiveClickListener) {
        AlertAction action = new AlertAction();
        action.positiveText = android.R.string.ok;
        action.onPositiveClickListener = onPositiveClickListener;
        action.negativeText = android.R.string.cancel;
        alert(title, message, action);
    }

    /**
     * title is resolved with getString unconditionally, so it has to be a valid string resource
     * id. checkedItem is the row marked initially.
     */
    public void singleChoose(int title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener clickListener) {
        if (isFinishing()) {
            return;
        }
        if (mSingleChooseDialog == null) {
            mSingleChooseDialog = new SingleChooseDialogFragment();
        }
        mSingleChooseDialog.setDialog(getString(title), items, checkedItem, clickListener);
        if (!mSingleChooseDialog.isAdded()) {
            mSingleChooseDialog.show(getSupportFragmentManager(), "singleChooseDialog");
        }
    }

    /**
     * Only the first optional flag is used, as the dialog's cancelability; it defaults to true
     * when omitted.
     */
    public void showCustomDialog(View view, boolean... autoDismissWhenClick) {
        if (isFinishing()) {
            return;
        }
        if (mCustomDialogFragment == null) {
            mCustomDialogFragment = new CustomDialogFragment();
        }
        mCustomDialogFragment.setCustomView(view, autoDismissWhenClick);
        if (!mCustomDialogFragment.isAdded()) {
            mCustomDialogFragment.show(getSupportFragmentManager(), "customDialog");
        }
    }

    /**
     * Unlike onDestroy, this skips the dismissal once the activity is finishing.
     */
    public void dismissCustomDialog() {
        if (isFinishing()) {
            return;
        }
        if (mCustomDialogFragment != null) {
            mCustomDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 请求服务器错误
     */
    public void handleRequestError(Throwable e) {
        // Closes any waiting dialog first, then toasts the throwable's message. If the message is
        // null or empty, it shows the literal text unknown_error instead.
        dismissWaitingDialog();
        String msg = e.getMessage();
        CommonUtils.showToast(this, TextUtils.isEmpty(msg) ? "unknown_error" : msg);
    }

    public void setOnActivityResult(OnActivityResult onActivityResult) {
        mOnActivityResult = onActivityResult;
    }

    /**
     * By default, errors are routed to handleRequestError.
     */
    public <T> void call1(Call<UserBaseResponse<T>> call, Action1<? super T> onNext) {
        call1(call, onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRequestError(throwable);
            }
        });
    }

    /**
     * Registers the call so onDestroy can cancel it, then enqueues it. On an HTTP success code,
     * onNext receives the body's data field, or null when the body is empty. On an error code, the
     * error body and onError go to CommonBiz.onResponseError. Transport failures reach onError
     * only while the activity is not finishing.
     */
    public <T> void call1(Call<UserBaseResponse<T>> call, final Action1<? super T> onNext, final Action1<Throwable> onError) {
        addCall(call);
        call.enqueue(new retrofit2.Callback<UserBaseResponse<T>>() {
            @Override
            public void onResponse(Call<UserBaseResponse<T>> call, Response<UserBaseResponse<T>> response) {
                // 请求成功不一定正确返回
                if (response.isSuccessful()) {
                    if (onNext != null) {
                        if (response.body() != null) {
                            onNext.call(response.body().data);
                        } else {
                            onNext.call(null);
                        }
                    }
                } else {
                    if (onError != null) {
                        CommonBiz.onResponseError(response.errorBody(), onError);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBaseResponse<T>> call, Throwable t) {
                if (onError != null && !isFinishing()) {
                    onError.call(t);
                }
            }
        });
    }

    public <T> void call(Call<DataResponse<T>> call, Action1<? super T> onNext) {
        call(call, onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRequestError(throwable);
            }
        });
    }

    /**
     * Follows the same flow as call1, but for DataResponse, whose payload field is body rather
     * than data.
     */
    public <T> void call(Call<DataResponse<T>> call, final Action1<? super T> onNext, final Action1<Throwable> onError) {
        addCall(call);
        call.enqueue(new retrofit2.Callback<DataResponse<T>>() {
            @Override
            public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
                // 请求成功不一定正确返回
                if (response.isSuccessful()) {
                    if (onNext != null) {
                        onNext.call(response.body() != null ? response.body().body : null);
                    }
                } else {
                    if (onError != null) {
                        CommonBiz.onResponseError(response.errorBody(), onError);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse<T>> call, Throwable t) {
                if (onError != null && !isFinishing()) {
                    onError.call(t);
                }
            }
        });
    }

    /**
     * Public, so subclasses can register calls they enqueue themselves for cancellation in
     * onDestroy.
     */
    public void addCall(Call call) {
        if (mCalls == null) {
            mCalls = new ArrayList<>();
        }
        mCalls.add(call);
    }

    private void addSubscription(Subscription s) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(s);
    }

    /**
     * Subscribes immediately and keeps the subscription, so onDestroy can unsubscribe it. Errors
     * default to handleRequestError.
     */
    public <T> void call(Observable<T> observable, Action1<? super T> onNext) {
        Subscription s = observable.subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRequestError(throwable);
            }
        });
        addSubscription(s);
    }

    public <T> void call(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        Subscription s = observable.subscribe(onNext, onError);
        addSubscription(s);
    }

    public <T> void call(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        Subscription s = observable.subscribe(onNext, onError, onCompleted);
        addSubscription(s);
    }

    /**
     * Looks views up through the AppCompat delegate instead of the plain window.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * Does nothing when CommonUtils.isSupportRtl() is false. Otherwise, each view gets RTL or LTR
     * from CommonUtils.isRtl, overriding the RTL direction onCreate forced on the decor view.
     */
    public void setLayoutDirection(View... views) {
        if (!CommonUtils.isSupportRtl()) {
            return;
        }
        int layoutDirection = CommonUtils.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        for (View view : views) {
            view.setLayoutDirection(layoutDirection);
        }
    }

    private void checkForCrashes() {
    }

    /**
     * Receives every activity result forwarded by onActivityResult; see setOnActivityResult.
     */
    public interface OnActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
