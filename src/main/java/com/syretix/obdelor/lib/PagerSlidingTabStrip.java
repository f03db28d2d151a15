/*
 * setViewPager clears the strip and rebuilds one TextView child per adapter page, so child index
 * and page index match. markTab relies on that match when it casts each child.
 */
package com.syretix.obdelor.lib;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, named by the page titles: tapping a tab shows its page, and
 * the tab of the page on show is orange.
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// A final copy of i, so each tab's click listener keeps its own page.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setTextSize(20);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			addView(tab);
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// Colours the tab of the page already on show, which the page listener added above does
		// not report.
		markTab(pager.getCurrentItem());
	}

	private void markTab(int position) {
		// With three tabs and position 1, the middle tab turns orange and the other two turn
		// white.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(255, 98, 34) : Color.WHITE);
		}
	}
}
