/*
 * Leanback rows screen with no content of its own. onCreateView widens the view by moving its
 * right margin 300 dp outward; onActivityCreated then adds horizontal padding and installs a click
 * listener that does nothing. onCreateView runs first, so rootView is already set when the padding
 * is applied.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.ui.DensityUtil;

@SuppressLint("ValidFragment")
public final class BlankRowsFragment extends RowsFragment {
	View rootView;
	BlankRowsFragment selfFragment = this;
	private BaseTrackedActivity activity;

	public BlankRowsFragment(BaseTrackedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		try {
			// Adds 30 dp of left padding and 48 dp of right padding, converted to pixels by
			// DensityUtil. Any exception here, including a null rootView, is printed and the setup
			// continues.
			rootView.setPadding(
					DensityUtil.dpToPx(activity, 30),
					0,
					DensityUtil.dpToPx(activity, 48),
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setOnItemViewClickedListener(new OnItemViewClickedListener() {
			
			@Override
			public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
				// clicks are ignored here
			}
		});

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Converts 300 dp to pixels and truncates the result. At a density of 2.0 that is 600, so
		// a right margin of 0 becomes -600 and the view reaches that far past its parent's right
		// edge.
		int sizeOfPx = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300,
				getResources().getDisplayMetrics()));
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
		margin.rightMargin = margin.rightMargin - sizeOfPx;
		rootView.setLayoutParams(margin);
		return rootView;
	}
}
