// Stand-in for RtlViewPager (com.booking.rtlviewpager, not served): a ViewPager whose pages run right to left in RTL layouts.
package com.booking.rtlviewpager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * When {@link #isRtl()} holds at {@link #setAdapter}, the adapter's page i is placed where page
 * count-1-i would be, so page 0 is the right-most one and the next page lies to the left. Callers keep
 * the adapter's (logical) positions: {@link #getAdapter}, {@link #getCurrentItem},
 * {@link #setCurrentItem} and the page change listeners all use them.
 */
public class RtlViewPager extends ViewPager {

    private PagerAdapter mAdapter;
    /** Set while pages are mirrored. */
    private ReversingAdapter mReversingAdapter;
    /** Set while ViewPager's own code runs, which calls getCurrentItem/setCurrentItem with its positions. */
    private boolean mInternalCall;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int item = getCurrentItem();
            mReversingAdapter.notifyDataSetChanged();
            setCurrentItem(Math.min(item, mReversingAdapter.getCount() - 1), false);
        }
    };

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the layout direction is right to left (before the view's direction is resolved, that of
     * the locale, if the app supports RTL).
     */
    protected boolean isRtl() {
        if (isLayoutDirectionResolved()) {
            return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mReversingAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
            mReversingAdapter = null;
        }
        mAdapter = adapter;
        if (adapter != null && isRtl()) {
            mReversingAdapter = new ReversingAdapter(adapter);
            adapter.registerDataSetObserver(mAdapterObserver);
            super.setAdapter(mReversingAdapter);
            setCurrentItem(0, false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getCurrentItem() {
        int item = super.getCurrentItem();
        return mInternalCall ? item : mirror(item);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mInternalCall ? item : mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mInternalCall ? item : mirror(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(new LogicalListener(listener));
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Key paging calls setCurrentItem with ViewPager's own positions.
        boolean saved = mInternalCall;
        mInternalCall = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            mInternalCall = saved;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-positioning after a resize reads getCurrentItem as ViewPager's own position.
        boolean saved = mInternalCall;
        mInternalCall = true;
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } finally {
            mInternalCall = saved;
        }
    }

    /** Turns a logical position into a placed one and back (the mapping is its own inverse). */
    private int mirror(int position) {
        return mReversingAdapter == null ? position : Math.max(0, mReversingAdapter.getCount() - 1 - position);
    }

    /** Hands page changes to a caller's listener in logical positions. */
    private final class LogicalListener implements OnPageChangeListener {

        private final OnPageChangeListener mListener;

        LogicalListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mReversingAdapter == null) {
                asCaller(() -> mListener.onPageScrolled(position, positionOffset, positionOffsetPixels));
            } else if (positionOffset == 0f) {
                asCaller(() -> mListener.onPageScrolled(mirror(position), 0f, 0));
            } else {
                // Placed pages p (left) and p+1 (right) are logical pages count-1-p and count-2-p: the
                // listener gets the smaller one and how far the view has moved from it to the other.
                int pageWidth = Math.round(positionOffsetPixels / positionOffset);
                asCaller(() -> mListener.onPageScrolled(mirror(position) - 1, 1f - positionOffset,
                        pageWidth - positionOffsetPixels));
            }
        }

        @Override
        public void onPageSelected(int position) {
            asCaller(() -> mListener.onPageSelected(mirror(position)));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            asCaller(() -> mListener.onPageScrollStateChanged(state));
        }

        /** Runs a caller's callback with logical getCurrentItem/setCurrentItem, even inside key paging. */
        private void asCaller(Runnable callback) {
            boolean saved = mInternalCall;
            mInternalCall = false;
            try {
                callback.run();
            } finally {
                mInternalCall = saved;
            }
        }
    }

    /** Places the wrapped adapter's page i at position count-1-i. */
    private static final class ReversingAdapter extends PagerAdapter {

        private final PagerAdapter mDelegate;
        private int mCount;
        private boolean mCountChanged;

        ReversingAdapter(PagerAdapter delegate) {
            mDelegate = delegate;
            mCount = delegate.getCount();
        }

        private int reverse(int position) {
            return mCount - 1 - position;
        }

        @Override
        public void notifyDataSetChanged() {
            int count = mDelegate.getCount();
            mCountChanged = count != mCount;
            mCount = count;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public int getItemPosition(Object object) {
            int position = mDelegate.getItemPosition(object);
            if (position >= 0) {
                return reverse(position);
            }
            // An unchanged page moves when the count changes, since positions count from the end.
            return position == POSITION_UNCHANGED && !mCountChanged ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mDelegate.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mDelegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mDelegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mDelegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mDelegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mDelegate.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return mDelegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mDelegate.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mDelegate.getPageWidth(reverse(position));
        }
    }
}
