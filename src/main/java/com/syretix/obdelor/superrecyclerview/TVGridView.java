package com.syretix.obdelor.superrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The grids of the TV screens: a RecyclerView that its callers give a grid layout manager.
 */
public class TVGridView extends RecyclerView {

	public TVGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
