/*
 * Leanback rows screen of movies whose rows MovieListTask fills. onCreateView captures the root
 * view, publishes this fragment in the static instance field, widens the view, and builds a click
 * listener and a selection listener. onActivityCreated then starts MovieListTask with its flag
 * false. Selecting the item whose id matches the last id recorded by MovieListTask starts the task
 * again with the flag true. Clicking an item opens MoviesDetailActivity for it. The task and
 * listeners go through the static instance, so they act on the most recently created view of this
 * class.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.syretix.obdelor.model.main.NewestMovies;
import com.syretix.obdelor.task.MovieListTask;
import com.syretix.obdelor.ui.DensityUtil;

@SuppressLint("ValidFragment")
public final class MoviesRowsFragment extends RowsFragment {
	public View rootView;
	public BaseTrackedActivity activity;
	/**
	 * Set in onCreateView, so it is non-null by the time onActivityCreated uses it. A newer
	 * instance of this class replaces it.
	 */
	public static MoviesRowsFragment instance;
	AlertDialogHelper alertHelper;
	private OnItemViewClickedListener clickListener;
	private OnItemViewSelectedListener selectedListener;
	/**
	 * Counts onActivityCreated calls on this object. The listeners are attached only on the first
	 * call, while the task runs every time.
	 */
	int createCount = 0;

	public MoviesRowsFragment(BaseTrackedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		createCount++;
		if (createCount == 1) {
			new MovieListTask(activity, instance, false).execute();
			instance.setOnItemViewClickedListener(clickListener);
			instance.setOnItemViewSelectedListener(selectedListener);
		} else {
			new MovieListTask(activity, instance, false).execute();
		}
		try {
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
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		alertHelper = new AlertDialogHelper(getActivity());
		MoviesRowsFragment.instance = this;

		int sizeOfPx = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300, getResources()
						.getDisplayMetrics()));
		ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
		parms.rightMargin = parms.rightMargin - sizeOfPx;
		rootView.setLayoutParams(parms);

		selectedListener = new OnItemViewSelectedListener() {

			@Override
			public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
									   RowPresenter.ViewHolder rowViewHolder, Row row) {

				if (item instanceof NewestMovies) {

					// The comparison ignores case, and a null id from getId throws
					// NullPointerException. Every selection of the matching item starts another
					// task.
					if ((((NewestMovies) item).getId())
							.equalsIgnoreCase(MovieListTask.lastNewestId)) {
						new MovieListTask(activity,
								MoviesRowsFragment.instance, true).execute();
					}
				}

				if (item instanceof SingleMovies) {
					if (((SingleMovies) item).getId().equalsIgnoreCase(
							MovieListTask.lastMovieId)) {
						new MovieListTask(activity,
								MoviesRowsFragment.instance, true).execute();
					}
				}

			}
		};

		clickListener = new OnItemViewClickedListener() {

			@Override
			public void onItemClicked(Presenter.ViewHolder itemViewHolder,
									  Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
				// Sets the static movieType before launching, so MoviesDetailActivity sees "VOD"
				// on every click from this screen.
				MoviesDetailActivity.movieType = "VOD";
				Intent intent = new Intent(activity,
						MoviesDetailActivity.class);
				if (item instanceof NewestMovies) {
					intent.putExtra("movies_id",
							((NewestMovies) item).getId());
					intent.putExtra("check", 0);
				}
				if (item instanceof SingleMovies) {
					intent.putExtra("movies_id",
							((SingleMovies) item).getId());
					intent.putExtra("check", 0);
				}
				// For a WatchItem, the title field rather than an id is sent as "movies_id". An
				// item that matches none of the three types launches the activity with no extras.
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
