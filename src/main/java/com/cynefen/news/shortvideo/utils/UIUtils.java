/*
 * Static view helpers. They load and cache typefaces from assets, set right-to-left layout,
 * convert dp to pixels, add a size suffix to image URLs and hide text views when the text is
 * empty. They also show and hide the soft keyboard, find the Activity behind a Context, add up
 * folder sizes and show a date string as relative time.
 */
package com.cynefen.news.shortvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class UIUtils {
    public final static int SIZE_LIST = 240;
    /**
     * 240 * 3 = 720.
     */
    public final static int SIZE_IMAGE_LIST = SIZE_LIST * 3;
    /**
     * Keyed by asset path, so each font file is read from assets only once per process.
     */
    private static ArrayMap<String ,Typeface> sTitleTypeFaceCache = new ArrayMap<>();

    public static final String FONTS_SUKAR_REGULAR_TTF_1 = "fonts/DroidSansArabic.ttf";
    public static final String FONTS_SUKAR_REGULAR_TTF_2 = "fonts/DroidSansArabic.ttf";
    public static final String FONTS_SUKAR_REGULAR_TTF_3 = "fonts/AdobeArabic-Regular.otf";

    public static void setTitleTypeFace(Context context,TextView textView,String path,int style){
        Typeface typeface = sTitleTypeFaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            sTitleTypeFaceCache.put(path,typeface);
        }
        // When the typeface lacks the requested style, Android draws a synthetic bold or italic.
        textView.setTypeface(typeface,style);
    }

    public static void setLayoutDirection(View... list) {
        // From API 17 every given view is set to RTL. Below that nothing changes, because
        // setLayoutDirection only exists from API 17.
        int direction = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (View item : list) {
                item.setLayoutDirection(direction);
            }
        }
    }

    public static int convertDpToPx(Context context, float dp) {
        // The result is truncated toward zero. For example, 1.3 dp at density 1.5 is 1.95, which
        // gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example, 3
        // dp at density 1.5 is 4.5, plus 0.5 is 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String appendImgSizeUrl(String url, int size) {
        // For example, "a.jpg" with size 240 gives "a.jpg@!240".
        return url + "@!" + size;
    }

    public static void setTextToView(String space, TextView textView) {
        // Null or empty text sets the view to GONE, so it takes no layout space.
        if (TextUtils.isEmpty(space)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(space);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then nothing is done.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity is found. It throws
     * IllegalArgumentException when the chain ends in a Context that is neither an Activity nor a
     * wrapper.
     */
    public static Activity getActivityFromContextWrapper(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            if (context instanceof ContextWrapper) {
                return getActivityFromContextWrapper(((ContextWrapper) context).getBaseContext());
            } else {
                throw new IllegalArgumentException();
            }
        }

    }

    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, which counts as size 0.
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file.isFile()) {
                length += file.length();
            } else {
                // Everything that is not a regular file is recursed into. For an entry that is not
                // a directory, listFiles returns null and the call adds 0.
                length += folderSize(file);
            }

        }
        return length;
    }

    public static void showKeyBoard(EditText v) {
        if (v != null) {
            v.requestFocus();
            // requestFocus runs first, and then a down and an up event at the view's top-left
            // corner are dispatched to simulate a tap on the field.
            MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
            v.dispatchTouchEvent(ev);
            MotionEvent upEvt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
            v.dispatchTouchEvent(upEvt);
        }
    }

    public static CharSequence dateTimeToString(Context context, String string) {
        // The formatter is made per call because SimpleDateFormat is not thread-safe. It parses in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Shifts the parsed time by the zone's offset, which includes DST. For example,
            // UTC+3 adds 10800000 ms.
            long parsed = sdf.parse(string).getTime();
            long timestamp = parsed + TimeZone.getDefault().getOffset(parsed);
            // The shifted timestamp is described relative to the current time.
            return DateUtils.getRelativeTimeSpanString(context, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
