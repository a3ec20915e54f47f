package cn.minolia.richrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that tells its {@link OnEndListener} when the user scrolls its last item into
 * view. Works with any layout manager, since the last item is found among the laid-out children.
 */
public class RichRecyclerView extends RecyclerView {

  /**
   * Called each time a scroll towards the end leaves the last item of the adapter on screen.
   * Loaders must therefore ignore calls while a page is still loading.
   */
  public interface OnEndListener {
    void onEnd();
  }

  private OnEndListener mOnEndListener;

  public RichRecyclerView(Context context) {
    super(context);
  }

  public RichRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnEndListener(OnEndListener onEndListener) {
    mOnEndListener = onEndListener;
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    // Only a real scroll towards the end counts; layout passes report (0, 0) and scrolling back
    // reports negative values.
    if (mOnEndListener == null || (dx <= 0 && dy <= 0)) {
      return;
    }
    Adapter adapter = getAdapter();
    if (adapter == null || adapter.getItemCount() == 0) {
      return;
    }
    if (getLastLaidOutPosition() >= adapter.getItemCount() - 1) {
      mOnEndListener.onEnd();
    }
  }

  /**
   * The highest adapter position among the children, e.g. 19 when items 12 to 19 are shown.
   */
  private int getLastLaidOutPosition() {
    int last = NO_POSITION;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      last = Math.max(last, getChildLayoutPosition(child));
    }
    return last;
  }
}
