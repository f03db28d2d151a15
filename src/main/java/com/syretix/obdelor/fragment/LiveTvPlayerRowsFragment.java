/*
 * Leanback rows screen for live channels. PrefetchTvTask fills the rows, and clicking a channel
 * starts MoviesPlayerActivity with that channel's first stream link under "LINK_MOVIES".
 * onCreateView runs before onActivityCreated: it captures rootView, widens the view with a
 * negative right margin and builds the click listener. onActivityCreated then starts the task,
 * attaches that listener and adds horizontal padding.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.model.livetv.LiveTV;
import com.syretix.obdelor.activity.MoviesPlayerActivity;
import com.syretix.obdelor.task.PrefetchTvTask;
import com.syretix.obdelor.ui.DensityUtil;

@SuppressLint("ValidFragment")
public final class LiveTvPlayerRowsFragment extends RowsFragment {
	public View rootView;
	LiveTvPlayerRowsFragment selfFragment = this;
	public BaseTrackedActivity activity;
	private OnItemViewClickedListener clickListener;

	public LiveTvPlayerRowsFragment(BaseTrackedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new PrefetchTvTask(activity, selfFragment).execute();
		selfFragment.setOnItemViewClickedListener(clickListener);
		try {
			// Adds 30 dp of left padding and 48 dp of right padding through DensityUtil.
			// Exceptions are printed and swallowed, so the task and listener set above stay in
			// place.
			rootView.setPadding(
					DensityUtil.dpToPx(activity, 30),
					0,
					DensityUtil.dpToPx(activity, 48),
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		// Logs each view creation under the tag "ANLE".
		Log.i("ANLE", "onCreateView: ");
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Converts 300 dp to pixels and truncates. At density 3.0 the right margin drops by 900
		// px, pushing the view that far past its parent's right edge.
		int sizeOfPx = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300,
				getResources().getDisplayMetrics()));
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
		margin.rightMargin = margin.rightMargin - sizeOfPx;
		rootView.setLayoutParams(margin);


		clickListener = new OnItemViewClickedListener() {

			@Override
			public void onItemClicked(Presenter.ViewHolder itemViewHolder,
									  Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
				Intent intent = new Intent(activity, MoviesPlayerActivity.class);
				// Plays only the first LinkPlay entry. The item must be a LiveTV; an empty link list
				// gives an empty link, which the player reports as an error.
				intent.putExtra("LINK_MOVIES", ((LiveTV) item).getLinkPlay().isEmpty() ? "" : ((LiveTV) item).getLinkPlay().get(0).getMp3u8Link());
				// The player is started from the hosting activity rather than from the fragment.
				activity.startActivity(intent);

			}

		};

		return rootView;
	}
}
