/*
 * Measures a LinearLayoutManager list so that it fits all of its items, not only the visible ones.
 * onMeasure walks every adapter position and asks measureScrapChild to fetch and measure that
 * item's view through the recycler. It adds up the item sizes along the scroll axis and takes the
 * cross-axis size from the first item. The shared mMeasuredDimension array carries each item's
 * width and height, margins included, from measureScrapChild back to onMeasure. On each axis, an
 * EXACTLY spec from the parent replaces the summed size.
 */
package cn.minolia.richrecyclerview.layout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullLinearLayoutManager extends LinearLayoutManager {

  /**
   * Scratch buffer reused for every item: index 0 is width and index 1 is height, both including
   * margins. If measuring an item throws, it still holds the previous item's values.
   */
  private int[] mMeasuredDimension = new int[2];

  public FullLinearLayoutManager(Context context) {
    super(context);
  }

  public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
      int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;

    // Example in vertical orientation: items 40, 60 and 50 px tall give a height of 150, and the
    // width is the first item's measured width.
    for (int i = 0; i < getItemCount(); i++) {

      int tempWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
      int tempHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

      measureScrapChild(recycler, i, tempWidthSpec,tempHeightSpec, mMeasuredDimension);

      if (getOrientation() == HORIZONTAL) {
        width = width + mMeasuredDimension[0];
        if (i == 0) {
          height = mMeasuredDimension[1];
        }
      }else{
        height = height+mMeasuredDimension[1];
        if (i == 0){
          width = mMeasuredDimension[0];
        }
      }
    }
    // With EXACTLY the parent's size wins; with AT_MOST and UNSPECIFIED the summed value is kept
    // as it is, with no clamping to the given size.
    switch (widthMode){
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }
    switch (heightMode){
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }
    setMeasuredDimension(width, height);
  }



  /**
   * Gets the view for a position from the recycler and measures it with the given specs, this
   * layout's padding and the child's layout params. It writes the size plus margins into
   * measuredDimension, then returns the view to the recycler.
   */
  private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
      int heightSpec, int[] measuredDimension) {
    try {
      View view = recycler.getViewForPosition(position);
      if (view != null) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
            getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
            getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        recycler.recycleView(view);
      }
    } catch (Exception e) {
      Log.d("RichRecyclerView","measureScrapChild "+e);
      e.printStackTrace();
    }
  }
}
