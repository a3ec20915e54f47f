// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): a looping, auto-turning page banner with indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.Collections;
import java.util.List;

/**
 * Shows one page per data entry in a ViewPager, each built by a {@link Holder}. With looping on and
 * more than one entry, paging runs on past either end. Once turning is started the banner moves to
 * the next page at a fixed period, pausing while it is touched. Optional dots at the bottom mark the
 * current page.
 *
 * @param <T> the data of a page
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** In loop mode the pager holds this many rounds of the data and starts in the middle one. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Runnable mTurner = new Runnable() {
        @Override
        public void run() {
            if (mTurning) {
                turnPage();
                postDelayed(this, mTurningMillis);
            }
        }
    };
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    private List<T> mData = Collections.emptyList();
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningMillis;
    private int[] mIndicatorIds;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(dp(10), dp(10), dp(10), dp(10));
        addView(mIndicator, params);
    }

    /**
     * Shows one page per entry of {@code data}, each made by a holder from {@code creator}. The list
     * is kept, not copied.
     */
    public void setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
        mCreator = creator;
        mData = data;
        reload();
    }

    /**
     * Whether paging runs on past the last page to the first and back (on by default).
     */
    public void setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            mCanLoop = canLoop;
            reload();
        }
    }

    /**
     * Moves to the next page every {@code autoTurningTime} milliseconds until {@link #stopTurning()}.
     */
    public void startTurning(long autoTurningTime) {
        mTurningMillis = autoTurningTime;
        mTurning = true;
        removeCallbacks(mTurner);
        postDelayed(mTurner, autoTurningTime);
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurner);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, 0);
        params.addRule(ALIGN_PARENT_RIGHT, 0);
        params.addRule(CENTER_HORIZONTAL, 0);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
    }

    /**
     * Shows one dot per page: {@code indicatorIds[0]} for the other pages, {@code indicatorIds[1]}
     * for the current one.
     */
    public void setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        rebuildDots();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurner);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurner);
            postDelayed(mTurner, mTurningMillis);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isLooping() {
        return mCanLoop && mData.size() > 1;
    }

    /** The pager position of the middle round's first page in loop mode, else 0. */
    private int firstPosition() {
        return isLooping() ? mData.size() * (LOOP_ROUNDS / 2) : 0;
    }

    /** The data index the pager shows, or 0 without data. */
    private int currentIndex() {
        return mData.isEmpty() ? 0 : mViewPager.getCurrentItem() % mData.size();
    }

    /** Rebuilds the pages, keeping the shown data index where it still exists. */
    private void reload() {
        int index = Math.min(currentIndex(), Math.max(0, mData.size() - 1));
        mViewPager.setAdapter(mCreator == null ? null : new BannerAdapter());
        mViewPager.setCurrentItem(firstPosition() + index, false);
        rebuildDots();
    }

    private void turnPage() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        int next = mViewPager.getCurrentItem() + 1;
        if (next < count) {
            mViewPager.setCurrentItem(next, true);
        } else {
            // The end of the rounds (or of the pages without looping) continues from the start.
            mViewPager.setCurrentItem(firstPosition(), false);
        }
    }

    private void rebuildDots() {
        mIndicator.removeAllViews();
        if (mIndicatorIds == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            mIndicator.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (mIndicatorIds == null) {
            return;
        }
        int current = currentIndex();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? mData.size() * LOOP_ROUNDS : mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % mData.size();
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, mData.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
