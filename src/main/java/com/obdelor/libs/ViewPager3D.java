/*
 * A ViewPager subclass that adds nothing beyond the two-argument constructor used for layout
 * inflation.
 */
package com.obdelor.libs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The live TV channel pager.
 */
public class ViewPager3D extends ViewPager {

	public ViewPager3D(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
