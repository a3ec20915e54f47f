package com.cynefen.news;

import android.view.WindowManagerGlobal;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.lang.reflect.Method;

/**
 * Robolectric's runner, with one step after each test: the app's answers still on their way
 * ({@link StandIn#settle()}) reach this test's main looper, not the next test's, which would run
 * them on views of an app that is gone; then the test's windows are closed.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            StandIn.settle();
            // the test's windows go too, and with them the frames they still wait for, which the
            // next test's start would otherwise lay out before its app is there
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                try {
                    windows.removeView(windows.getRootView(name), true);
                } catch (RuntimeException ignored) {
                    // a screen half torn down by the test
                }
            }
            super.afterTest(method);
        }
    }
}
