/*
 * Shows a toolbar with back navigation and a text giving the app name and its version.
 */
package com.cynefen.news.ui;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_about)
    TextView tvAbout;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setLayoutDirection(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Produces the app name, a blank line, then "ver " followed by the version name that
        // CommonUtils reports.
        tvAbout.setText(String.format("%s\n\nver %s",getString(R.string.main_app_name), CommonUtils.getVersionName(this)));
    }
}
