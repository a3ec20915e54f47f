/*
 * A RelativeLayout that the user can drag around inside its parent, while a quick tap still
 * reaches its children. Every event that passes through onInterceptTouchEvent goes to
 * handlerEvent. A down records the time and the touch point, each move shifts the view with
 * layout() if it stays inside the parent, and an up held longer than 200 ms is intercepted. The
 * parent is cached on the first move and must be a ViewGroup.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FloatLayout extends RelativeLayout implements View.OnClickListener {
	
	private long startTime;
	private long endTime;
	private Context context;
	private ViewGroup parentView;
	
	private boolean isclick = false;
	
	private final long DefaultClickTime = 200;
	
	private float mTouchStartX;
	private float mTouchStartY;

	public FloatLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;	
		setOnClickListener(this);
		
	}

	public FloatLayout(Context paramContext) {
		this(paramContext, null);
		this.context = paramContext;
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	
		boolean isIntercept = handlerEvent(event);
		
		// Returning true on an up makes the framework send ACTION_CANCEL to the touched child, so
		// a held press does not end as a child click.
		return isIntercept || super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
	}
	
	private boolean handlerEvent(MotionEvent event) {
		
		boolean isIntercept = false;
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN) {
			startTime = System.currentTimeMillis();
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
		}else if(action == MotionEvent.ACTION_MOVE) {
			
			if (parentView == null) {
				parentView = (ViewGroup) getParent();
			}
			
			int distanceX = (int) (event.getX() - mTouchStartX);
			int distanceY = (int) (event.getY() - mTouchStartY);
			
			// E.g. with top 10 and distanceY -20, top becomes -10, so the vertical move is
			// reverted below and only the horizontal shift is applied.
			int top = getTop() + distanceY;
			int bottom = getBottom() + distanceY;
			int left = getLeft() + distanceX;
			int right = getRight() + distanceX;
			
			// keep the view inside its parent on each axis separately
			if((top < 0 || bottom > parentView.getHeight())) {
				top = getTop();
				bottom = getBottom();
			}
			
			if((left < 0 || right > parentView.getWidth())) {
				left = getLeft();
				right = getRight();
			}
			
			// This check still matters when the view already lies outside the parent, since then
			// even the reverted coordinates fail and the view stays where it is.
			if(top >= 0 && bottom <= parentView.getHeight() && left >= 0 && right <= parentView.getWidth()) {
				layout(left, top, right, bottom);
			}
			
		}else if(action == MotionEvent.ACTION_UP) {
			endTime = System.currentTimeMillis();
			// a long press is treated as a drag and intercepted, a short one as a click
			if ((endTime - startTime) > DefaultClickTime) {
				isIntercept = true;
			}
		}
		
		return isIntercept;
	}
	
	@Override
	public void onClick(View v) {
		
	}  
	
	
}
