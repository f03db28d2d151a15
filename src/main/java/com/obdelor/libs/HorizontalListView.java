/*
 * Keeps every adapter item as a child at once, each measured to its natural width and the view's
 * height, and scrolls by moving a single offset. Data changes and setAdapter mark dataChanged and
 * request a layout, so onLayout rebuilds the children; drags and setSelection only reposition them
 * through positionChildren.
 */
package com.obdelor.libs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's items out in one scrolling row and reports taps on them as item
 * clicks.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * This is how many pixels the content is shifted left. positionChildren clamps it between 0
	 * and the content width minus the view width.
	 */
	private int scrollOffset = 0;
	private boolean dataChanged = true;
	private GestureDetector gestureDetector;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows and the
				// content slides left with it.
				scrollOffset += (int) distanceX;
				positionChildren();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The child index equals the adapter position, because onLayout adds one child
					// per item in order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollOffset = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls the row so that the item at position is in view.
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			View child = getChildAt(position);
			// child.getLeft() is on screen and already shifted by -scrollOffset, so adding the
			// offset gives the item's position within the whole row.
			int left = child.getLeft() + scrollOffset;
			if (left < scrollOffset || left + child.getWidth() > scrollOffset + getWidth()) {
				// An item that is not fully visible becomes the leftmost one, subject to the clamp
				// in positionChildren.
				scrollOffset = left;
				positionChildren();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			removeAllViewsInLayout();
			return;
		}
		if (dataChanged || changed) {
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				// The width is unconstrained, so each item takes its natural width, and the height
				// is forced to the view's own height.
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			}
			dataChanged = false;
		}
		positionChildren();
	}

	/**
	 * Lays the items out from the scroll offset, kept within the row's width.
	 */
	private void positionChildren() {
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		// For example, items totalling 900 px in a 600 px view allow offsets from 0 to 300; when
		// the content is narrower than the view, the max with 0 pins the offset to 0.
		scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - getWidth()));
		int x = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is intercepted, so children never receive touches, and clicks come only from
		// onSingleTapUp.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
