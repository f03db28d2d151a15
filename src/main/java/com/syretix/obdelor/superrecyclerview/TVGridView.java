package com.syretix.obdelor.superrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grids of the TV screens: a RecyclerView that its callers give a grid layout manager, and
 * that marks the focused item.
 */
public class TVGridView extends RecyclerView {

	public TVGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Marks the focused item and brings it into view.
	 */
	public void selectView(View view, boolean hasFocus) {
		view.setSelected(hasFocus);
		if (hasFocus) {
			smoothScrollToPosition(getChildAdapterPosition(view));
		}
	}
}
