/*
 * Shows the activity_video_manager layout. back(View) closes the activity, and init prepares a
 * video folder on external storage.
 */
package com.cynefen.news.shortvideo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynefen.common.utils.Utils;
import com.cynefen.news.shortvideo.R;

import java.io.File;

public class VideoManagerActivity  extends AppCompatActivity {

    private final String TAG = "VideoManagerActivity";

    public VideoManagerActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_manager);
    }

    private void init() {
        String sdCardPath = Utils.getSDPath();
        // A null or whitespace-only path counts as having no storage. A no_sdcard toast is shown
        // and no folder is touched.
        if (sdCardPath == null || "".equals(sdCardPath.trim())) {
            Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String videoDirectory = Utils.getSDPath() + Utils.FILE_FOLDER;
        File demo = new File(videoDirectory);
        if (!demo.exists()) {
            // mkdir creates only the last path segment, so it fails when a parent directory is
            // missing.
            demo.mkdir();
        }
        demo.listFiles();
    }

    /**
     * Its public View-taking signature matches the form that an android:onClick layout attribute
     * requires.
     */
    public void back(View view) {
        finish();
    }
}
