// Stand-in for multi-image-selector (not served): a single-choice picker over the device's images,
// built in code. The result is the picked file path, the only entry of the EXTRA_RESULT list.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.utils.ScreenUtils;

public class MultiImageSelectorActivity extends Activity {

    /** String ArrayList extra of the result: the picked file path. */
    public static final String EXTRA_RESULT = "select_result";
    /** Boolean extra: put a camera tile first in the grid. */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** Int extra for the selection mode; this stand-in only selects one image. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;

    private static final int COLUMNS = 3;
    private static final int REQUEST_CAMERA = 100;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private boolean mShowCamera;
    /** MediaStore row the camera app writes the photo into, while the camera is open. */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the camera flag is read from the intent: EXTRA_SELECT_MODE is never read, so a
        // caller asking for the library's multi-select mode still gets a single path back, and the
        // grid lists every external image without the library's folder choice.
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        loadImages();

        int cellSize = ScreenUtils.getScreenSize(this).x / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new ImageAdapter(cellSize));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (mShowCamera && position == 0) {
                openCamera();
            } else {
                finishWith(mPaths.get(mShowCamera ? position - 1 : position));
            }
        });
        setContentView(grid);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    /** File paths of the external images, newest first. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    mPaths.add(path);
                }
            }
        }
    }

    /** The camera app writes the photo into a new MediaStore row, so no file URI is exposed. */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            dropCameraRow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            try (Cursor cursor = getContentResolver().query(mCameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    finishWith(cursor.getString(0));
                    return;
                }
            }
        }
        dropCameraRow();
    }

    private void dropCameraRow() {
        if (mCameraUri != null) {
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
        }
    }

    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<>(1);
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        private final int mCellSize;

        ImageAdapter(int cellSize) {
            mCellSize = cellSize;
        }

        @Override
        public int getCount() {
            return mShowCamera ? mPaths.size() + 1 : mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mShowCamera ? (position == 0 ? null : mPaths.get(position - 1)) : mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mShowCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(MultiImageSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            if (getItemViewType(position) == 0) {
                cell.setScaleType(ImageView.ScaleType.CENTER);
                cell.setBackgroundColor(Color.DKGRAY);
                cell.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(MultiImageSelectorActivity.this).load(new File((String) getItem(position)))
                        .centerCrop().into(cell);
            }
            return cell;
        }
    }
}
