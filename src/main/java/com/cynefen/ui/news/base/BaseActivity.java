/*
 * Base activity that adds each instance to BaseApp's activity list on creation and removes it on
 * destroy. backOrToMain and finishOrToMain use that list to call BaseApp.toMain when this is the
 * last tracked activity. When the application is not a BaseApp, tracking is skipped and back and
 * finish behave as usual.
 */
package com.cynefen.ui.news.base;

import android.app.Application;
import android.os.Bundle;

import com.cynefen.utils.CommonUtils;

/**
 * 所有Activity的基类
 */

public abstract class BaseActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addToStack();
    }

    @Override
    protected void onDestroy() {
        Application app = getApplication();
        if (app instanceof BaseApp)
            ((BaseApp) app).removeActivity(this);
        super.onDestroy();
    }

    protected void addToStack() {
        boolean newStack = false;
        try {
            // Any exception while reading the intent extra is swallowed and leaves newStack false.
            newStack = getIntent().getBooleanExtra("new_stack", false);
        } catch (Exception e) {
        }
        Application app = getApplication();
        if (app instanceof BaseApp)
            ((BaseApp) app).addActivity(this, newStack);
    }

    protected void backOrToMain() {
        Application app = getApplication();
        if (app instanceof BaseApp) {
            BaseApp baseApp = (BaseApp) app;
            // With only this activity tracked, toMain runs instead of the default back handling.
            if (baseApp.getActivitySize() > 1)
                super.onBackPressed();
            else
                baseApp.toMain();
        } else {
            super.onBackPressed();
        }
    }

    protected void finishOrToMain() {
        Application app = getApplication();
        if (app instanceof BaseApp) {
            BaseApp baseApp = (BaseApp) app;
            if (baseApp.getActivitySize() > 1)
                finish();
            else
                baseApp.toMain();
        } else {
            finish();
        }
    }

    protected int convertPosition(int position, int count) {
        // Mirrors the index when CommonUtils.isRtl is set. For example, position 0 of count 5
        // becomes 4, and position 4 becomes 0.
        return CommonUtils.isRtl ? count - position - 1 : position;
    }
}
