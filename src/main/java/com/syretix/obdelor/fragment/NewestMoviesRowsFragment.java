/*
 * Leanback rows screen that HomeMoviesTask fills; clicking an item opens MoviesDetailActivity with
 * the item's id. onCreateView runs first: it captures rootView, shifts the right margin by 300 dp
 * and builds the click listener. onActivityCreated then starts the task, attaches that listener
 * and pads the view.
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
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.model.Movies.BundleMovies;
import com.syretix.obdelor.model.main.NewestMovies;
import com.syretix.obdelor.task.HomeMoviesTask;
import com.syretix.obdelor.ui.DensityUtil;

@SuppressLint("ValidFragment")
public final class NewestMoviesRowsFragment extends RowsFragment {
	public View rootView;
	NewestMoviesRowsFragment selfFragment = this;
	public BaseTrackedActivity activity;
	private OnItemViewClickedListener clickListener;

	public NewestMoviesRowsFragment(BaseTrackedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new HomeMoviesTask(activity, selfFragment).execute();
		selfFragment.setOnItemViewClickedListener(clickListener);
		try {
			// Adds 30 dp of left padding and 48 dp of right padding. A failure is printed and does
			// not undo the task or listener set above.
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
		Log.i("ANLE", "onCreateView: ");
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Converts 300 dp to pixels and truncates. At density 2.0 the right margin falls by 600
		// px.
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

				// The static movieType is set to "VOD" before the intent is built, so the detail
				// screen reads that value for every click here.
				MoviesDetailActivity.movieType = "VOD";
				Intent intent = new Intent(activity,
						MoviesDetailActivity.class);
				// NewestMovies and BundleMovies send getId and WatchItem sends its title, each
				// under "movies_id" with "check" set to 0. Any other item starts the activity with
				// no extras.
				if (item instanceof NewestMovies) {
					intent.putExtra("movies_id",
							((NewestMovies) item).getId());
					intent.putExtra("check", 0);
				}
				if (item instanceof BundleMovies) {
					intent.putExtra("movies_id",
							((BundleMovies) item).getId());
					intent.putExtra("check", 0);
				}
				if (item instanceof WatchItem) {
					intent.putExtra("movies_id",
							((WatchItem) item).title);
					intent.putExtra("check", 0);
				}
				startActivity(intent);

			}

		};

		return rootView;
	}
}
