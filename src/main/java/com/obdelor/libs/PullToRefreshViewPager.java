/*
 * Wraps a ViewPager it creates itself in the pull-to-refresh base, scrolling horizontally. The
 * base asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin, and both answer
 * false until the pager has an adapter.
 */
package com.obdelor.libs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A ViewPager that can be pulled past its first or last page.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		return new ViewPager(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ViewPager pager = getRefreshableView();
		return pager.getAdapter() != null && pager.getCurrentItem() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ViewPager pager = getRefreshableView();
		// With a single page, current item 0 equals count - 1, so pulls at both ends are allowed.
		return pager.getAdapter() != null
				&& pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
	}
}
