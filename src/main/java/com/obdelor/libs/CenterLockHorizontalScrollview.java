/*
 * Holds one horizontal LinearLayout with a view for every adapter item at once, with no recycling;
 * setAdapter has to run before setCenter finds any child.
 */
package com.obdelor.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of all the adapter's views that can scroll one of them to its centre.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {
	private LinearLayout container;

	public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Context context, BaseAdapter adapter) {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}

	public void setCenter(int index) {
		// Indexes out of range are ignored, including every index before an adapter is set.
		if (index < 0 || index >= container.getChildCount()) {
			return;
		}
		View item = container.getChildAt(index);
		// The target puts the child's midpoint at the view's midpoint: a child at left 400 with
		// width 200 in a 600-wide view gives 400 + 100 - 300 = 200.
		smoothScrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
	}
}
