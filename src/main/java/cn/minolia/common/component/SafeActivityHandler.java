/*
 * Keeps Handler messages from reaching an Activity that is gone. The handler holds its Activity
 * only through a weak reference, so a pending message does not keep the Activity in memory. Each
 * incoming message passes through isDestroyed(), and subclasses receive it in handleMessageSafely
 * only while the Activity is still reachable and active.
 */
package cn.minolia.common.component;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 保证{@link Activity}销毁后不继续执行Handler事件
 */
public abstract class SafeActivityHandler<T extends Activity> extends Handler {

    /**
     * Weak, so queued messages cannot stop the Activity from being garbage-collected; get()
     * returns null once it has been collected.
     */
    private final WeakReference<T> mWeakReference;

    public SafeActivityHandler(T activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!isDestroyed()) {
            handleMessageSafely(msg);
        }
    }

    /**
     * 判断当前{@link Activity}是否销毁
     * <p/>
     * 对于已经调用{@link Activity#onStop()} 却没有调用 {@link Activity#onDestroy()}的activity，
     * 因为没有引用被回收，所以返回false。
     * 如果想在onStop后，在handler中作判断，可以拓展此方法。
     */
    protected boolean isDestroyed() {
        T activity = getActivity();
        // A collected reference or an Activity that is finishing counts as destroyed.
        if (activity == null || activity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Activity.isDestroyed() exists only from API 17, so older devices fall through to
            // false.
            return activity.isDestroyed();
        } else {
            return false;
        }
    }

    protected T getActivity() {
        return mWeakReference.get();
    }

    /**
     * 处理Handler消息
     * <p/>
     * 注意{@link #handleMessageSafely(Message)}方法必须声明为protected, 避免在外部被调用，导致检测漏掉！
     */
    protected abstract void handleMessageSafely(Message msg);

}
