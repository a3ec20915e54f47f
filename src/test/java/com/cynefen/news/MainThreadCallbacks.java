package com.cynefen.news;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Retrofit 2.9 hands Call callbacks to the main thread only on Dalvik; on the test JVM it would call
 * them on OkHttp's threads. This gives Retrofit Android's main-thread executor, so the app's
 * enqueued calls (CommonBaseActivity.call1) answer on the main looper as on a device. Set for all
 * tests in robolectric.properties, so that they share one sandbox (and one StandIn).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
