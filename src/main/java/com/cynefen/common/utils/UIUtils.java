/*
 * Groups static view helpers: typeface loading with a per-asset-path cache, dp-to-pixel
 * conversion, text binding that hides empty views, keyboard showing and hiding, layout direction,
 * keyboard height, Activity unwrapping, folder sizing, relative time formatting and image URL
 * sizing. The helpers share no state except the typeface cache, and each takes the views or
 * context it needs as arguments.
 */
package com.cynefen.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cynefen.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class UIUtils {
    public static final int SIZE_LIST = 240;
    public static final int SIZE_IMAGE_LIST = 720;

    public static void setTitleTypeFace(Context context, TextView textView, String assetsPath, int textType) {
        // Typefaces are created once per asset path and then reused from the static cache for the
        // life of the process.
        Typeface tf = sTitleTypeFaceCache.get(assetsPath);
        if (null == tf) {
            tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetsPath);
            sTitleTypeFaceCache.put(assetsPath, tf);
        }
        textView.setTypeface(tf, textType);
    }

    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: at density 2.75, 10 dp gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void setTextToView(String str, TextView textView) {
        // Null or "" hides the view; a whitespace-only string is not empty here, so the view is
        // shown with the trimmed, empty text.
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            String content = str.trim();
            if (content.endsWith("\n")) {
                content = content.replace("\n", "");
            }
            if (content.endsWith("\r")) {
                content = content.replace("\r", "");
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    public static void setTextToView(SpannableString str, TextView textView) {
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    private static ArrayMap<String, Typeface> sTitleTypeFaceCache = new ArrayMap<>();

    public static final String FONTS_SUKAR_REGULAR_TTF_1 = "fonts/DroidSansArabic.ttf";
    public static final String FONTS_SUKAR_REGULAR_TTF_2 = "fonts/DroidSansArabic.ttf";
    public static final String FONTS_SUKAR_REGULAR_TTF_3 = "fonts/AdobeArabic-Regular.otf";

    public static void setLayoutDirection(boolean isRTL, View... views) {
        // When RTL support is off, the views keep their current direction.
        if (CommonUtils.isSupportRtl()) {
            for (View view : views) {
                view.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * @param activity
     * @return 键盘高度
     */
    public static int getKeyboardHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleBottom = rect.bottom;
        visibleBottom -= rect.top;
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // Subtracts the visible frame's height from the decor view's height: with a 2000 px decor
        // and a visible frame from 60 to 1200, the result is 2000 - 1140 = 860.
        int diff = screenHeight - visibleBottom;
        return diff;
    }

    public static Activity getActivityFromContextWrapper(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps base contexts until an Activity is found; if the chain ends at a context
            // that is not a wrapper, the IllegalArgumentException below is thrown.
            return getActivityFromContextWrapper(((ContextWrapper) context).getBaseContext());
        }
        throw new IllegalArgumentException();
    }

    public static long folderSize(File file) {
        long size = 0;
        // file must be a readable directory: listFiles returns null otherwise, and the loop would
        // then throw a NullPointerException.
        File[] fileList = file.listFiles();
        for (File aFileList : fileList) {
            // 文件直接累加，目录递归计算
            if (aFileList.isFile()) {
                size = size + aFileList.length();
            } else {
                size = size + folderSize(aFileList);
            }
        }
        return size;
    }

    public static void showKeyBoard(final EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic down and up pair at (0, 0) acts as a tap on the focused field.
            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, 0, 0, 0);
            editText.dispatchTouchEvent(event);
            MotionEvent event2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_UP, 0, 0, 0);
            editText.dispatchTouchEvent(event2);
        }
    }

    public static CharSequence dateTimeToString(Context mContext, String dateString) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            TimeZone tz = TimeZone.getDefault();
            long parsed = date.parse(dateString).getTime();
            // Parsed in the default zone, then shifted by its offset, daylight saving included.
            time = parsed + tz.getOffset(parsed);
            // The relative string is measured from now, so with a +3h offset a timestamp equal to
            // the current moment is shown as three hours ahead.
            return android.text.format.DateUtils.getRelativeTimeSpanString(mContext, time);
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable or null string yields an empty result instead of an exception.
            return "";
        }
    }

    public static String appendImgSizeUrl(String imgUrl, int envSizeList) {
        // For example "a.jpg" with 240 becomes "a.jpg@!240".
        return imgUrl + "@!" + envSizeList;
    }

    public static int convertDpToPx(Context context, float dp) {
        // Truncates rather than rounds, so at density 2.75, 10 dp gives 27 here but 28 from dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
