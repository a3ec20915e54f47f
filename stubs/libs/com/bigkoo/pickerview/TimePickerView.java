// Stand-in for Android-PickerView 3.2.x (com.bigkoo.pickerview, not served): a bottom panel that picks a date and time on wheels.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Slides a panel over the bottom of a view group (by default the activity's content) with one wheel
 * per shown field of year, month, day, hour, minute and second, kept inside the allowed range. The
 * submit button hands the chosen time to the listener and closes the panel; cancel or a tap beside the
 * panel closes it.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {

        /**
         * @param date the chosen time (fields without a wheel keep the initial date's values)
         * @param v the view the picker was shown for; null, since it is shown with {@link #show()}
         */
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder mBuilder;
    private final ViewGroup mParent;
    private final FrameLayout mOverlay;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private Calendar mSelected;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        if (builder.mDecorView != null) {
            mParent = builder.mDecorView;
        } else if (context instanceof Activity) {
            mParent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        } else {
            throw new IllegalArgumentException("TimePickerView needs an Activity context or a decor view");
        }
        mSelected = (Calendar) builder.mDate.clone();

        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.addView(createButtonBar(context));
        panel.addView(createWheels(context));
        mOverlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyWheels(false);
    }

    public void show() {
        if (mOverlay.getParent() == null) {
            mParent.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        mParent.removeView(mOverlay);
    }

    private View createButtonBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, mBuilder.mCancelText != null ? mBuilder.mCancelText
                : context.getString(android.R.string.cancel));
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = createButton(context, mBuilder.mSubmitText != null ? mBuilder.mSubmitText
                : context.getString(android.R.string.ok));
        submit.setOnClickListener(v -> {
            mBuilder.mListener.onTimeSelect(mSelected.getTime(), null);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int padding = dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        return button;
    }

    private View createWheels(Context context) {
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(mBuilder.mDividerColor);
        dividerPaint.setStrokeWidth(Math.max(1, dp(context, 1) / 2));
        // On API 29+ the wheels' own selection lines are hidden and drawn here in the divider colour.
        boolean ownDividers = Build.VERSION.SDK_INT >= 29;
        LinearLayout wheels = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View wheel = getChildCount() > 0 ? getChildAt(0) : null;
                if (ownDividers && wheel != null) {
                    // A wheel shows three rows; the middle one is the selection.
                    float row = wheel.getHeight() / 3f;
                    canvas.drawLine(0, wheel.getTop() + row, getWidth(), wheel.getTop() + row, dividerPaint);
                    canvas.drawLine(0, wheel.getTop() + 2 * row, getWidth(), wheel.getTop() + 2 * row, dividerPaint);
                }
            }
        };
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setWillNotDraw(false);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mBuilder.mType[i]) {
                continue;
            }
            String label = mBuilder.mLabels[i] == null ? "" : mBuilder.mLabels[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            boolean twoDigits = i >= 3;
            String suffix = mBuilder.mCenterLabel ? "" : label;
            wheel.setFormatter(value -> (twoDigits ? String.format(Locale.US, "%02d", value) : String.valueOf(value)) + suffix);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> applyWheels(true));
            if (ownDividers) {
                wheel.setSelectionDividerHeight(0);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.mContentSize,
                        context.getResources().getDisplayMetrics()));
            }
            mWheels[i] = wheel;
            wheels.addView(wheel);
            if (mBuilder.mCenterLabel && !label.isEmpty()) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mContentSize);
                labelView.setPadding(dp(context, 4), 0, dp(context, 8), 0);
                wheels.addView(labelView);
            }
        }
        return wheels;
    }

    /**
     * Rebuilds the selection, field by field from the year down, from the wheels if
     * {@code readWheels} (fields without a wheel keep their values) or else from the current selection:
     * each field is held within its calendar range and, while the fields above it equal those of the
     * range's start or end, within that bound. The wheels are then set to match.
     */
    private void applyWheels(boolean readWheels) {
        Calendar start = mBuilder.mStartDate;
        Calendar end = mBuilder.mEndDate;
        Calendar result = Calendar.getInstance();
        result.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // The month wheel shows 1 to 12 for the calendar's 0 to 11.
            int shift = field == Calendar.MONTH ? 1 : 0;
            int value = readWheels && mWheels[i] != null ? mWheels[i].getValue() - shift : mSelected.get(field);
            int min = field == Calendar.YEAR ? start.get(field) : result.getActualMinimum(field);
            int max = field == Calendar.YEAR ? end.get(field) : result.getActualMaximum(field);
            if (atStart) {
                min = Math.max(min, start.get(field));
            }
            if (atEnd) {
                max = Math.min(max, end.get(field));
            }
            value = Math.max(min, Math.min(value, max));
            result.set(field, value);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            NumberPicker wheel = mWheels[i];
            if (wheel != null) {
                if (min + shift > wheel.getMaxValue()) {
                    wheel.setMaxValue(max + shift);
                    wheel.setMinValue(min + shift);
                } else {
                    wheel.setMinValue(min + shift);
                    wheel.setMaxValue(max + shift);
                }
                wheel.setValue(value + shift);
            }
        }
        mSelected = result;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private String[] mLabels = new String[FIELDS.length];
        private boolean mCenterLabel = true;
        private int mDividerColor = 0xFFD5D5D5;
        private String mSubmitText;
        private String mCancelText;
        private int mContentSize = 18;
        private Calendar mDate = Calendar.getInstance();
        private Calendar mStartDate = boundary(1900, Calendar.JANUARY, 1, 0, 0, 0);
        private Calendar mEndDate = boundary(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        private ViewGroup mDecorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * Which wheels to show: year, month, day, hours, minutes, seconds.
         */
        public Builder setType(boolean[] type) {
            if (type.length != FIELDS.length) {
                throw new IllegalArgumentException("setType needs 6 flags: year, month, day, hours, minutes, seconds");
            }
            mType = type.clone();
            return this;
        }

        /**
         * The unit labels of the year, month, day, hours, minutes and seconds wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            mLabels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /**
         * true: each label shows once, beside its wheel; false: every value on a wheel carries it.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            mCenterLabel = centerLabel;
            return this;
        }

        /**
         * The colour of the lines around the selected row (API 29+).
         */
        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setSubmitText(String text) {
            mSubmitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        /**
         * The text size of the wheels (API 29+) and labels, in sp.
         */
        public Builder setContentSize(int sizeSp) {
            mContentSize = sizeSp;
            return this;
        }

        /**
         * The initially selected time.
         */
        public Builder setDate(Calendar date) {
            mDate = (Calendar) date.clone();
            return this;
        }

        /**
         * The earliest and latest selectable times (both included).
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = (Calendar) startDate.clone();
            mEndDate = (Calendar) endDate.clone();
            return this;
        }

        /**
         * The view group the panel covers; null means the activity's content.
         */
        public Builder setDecorView(ViewGroup decorView) {
            mDecorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        private static Calendar boundary(int year, int month, int day, int hour, int minute, int second) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day, hour, minute, second);
            return calendar;
        }
    }
}
