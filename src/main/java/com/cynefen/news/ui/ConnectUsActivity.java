/*
 * Shows a contact screen with a toolbar and back arrow. A tap on the email text hands the address
 * to a mail app, or, when no app can take it, copies the address and tells the user with a toast.
 */
package com.cynefen.news.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;

/**
 * "Contact us": shows the contact address; a tap on it writes a mail to it.
 */
public class ConnectUsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ConnectUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_connect_us;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_connect_us);
        }
        // The listener is set once here, so every tap runs sendMail anew and reads the address
        // again.
        findViewById(R.id.tv_email).setOnClickListener(v -> sendMail());
    }

    /**
     * Without a mail app the address is copied to the clipboard instead.
     */
    private void sendMail() {
        String email = getString(R.string.connect_us_email);
        try {
            // ACTION_SENDTO with a mailto: URI matches only apps that handle mail addresses, so it
            // opens a mail composer rather than a general share sheet.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (ActivityNotFoundException e) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label and text are both the address.
            clipboard.setPrimaryClip(ClipData.newPlainText(email, email));
            CommonUtils.showToast(this, R.string.livelibs_tip_had_copy);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
