/*
 * Fills a leanback rows fragment with movie rows on the UI thread, after a background step builds
 * the REST client and reads the watched items tagged "VOD_LE" from the local watch database.
 * onPreExecute shows a progress dialog and creates the rows adapter, doInBackground prepares the
 * data, and onPostExecute starts loadRows, which walks rowIndex from 0 to 2. Rows 0 and 1 come
 * from lists cached in MoviesTask when present; otherwise an asynchronous request runs and its
 * callback adds the row and resumes the walk. Row 2 adds the watched row and attaches the adapter
 * when there are watched items, and in either case starts PrefetchMoviesTask.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.BundleMoviesPresenter;
import com.syretix.obdelor.adapter.NewestMoviesPresenter;
import com.syretix.obdelor.adapter.SingleMoviesPresenter;
import com.syretix.obdelor.api.NewestMoviesApi;
import com.syretix.obdelor.api.SingleMoviesApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.database.WatchDatabase;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.fragment.MoviesRowsFragment;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.Movies.ListSingleMovies;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.syretix.obdelor.model.main.ListNewestMovies;
import com.syretix.obdelor.model.main.NewestMovies;
import com.calverex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class MovieListTask extends
		AsyncTask {
	/**
	 * Totals parsed from the total field of the two API responses; they are static, so every task
	 * instance shares them.
	 */
	public static int newestTotal = 0, singleTotal = 0;
	private List<NewestMovies> newestMovies;
	public static String lastNewestId = "";
	/**
	 * Id of the last item in the single-movies row, set by whichever source builds row 1.
	 */
	public static String lastMovieId = "";
	private List<SingleMovies> singleMovies;
	private String tag = "SingleTask";
	
	RestAdapter restAdapter;
	ArrayObjectAdapter newestAdapter;
	MoviesRowsFragment rowsView;
	ArrayObjectAdapter rowsAdapter;
	/**
	 * One loop counter shared by every row; each loop finishes before the next recursive loadRows
	 * call resets it, so the reuse does not collide.
	 */
	int itemIndex = 0;
	/**
	 * Row being built; it is also the header id and the index into ApiRequests.movieTabTitles, so
	 * that array needs at least three entries.
	 */
	public int rowIndex = 0;
	public int rowCount = 6;
	boolean initialized = false;
	boolean showProgress = false;
	/**
	 * Counts entries into the row 2 block, which can be entered several times in one walk.
	 */
	int headerLoadCount = 0;
	ArrayList<WatchItem> watchedShows;
	WatchDatabase dataStore;

	public MovieListTask(BaseTrackedActivity activity,
			MoviesRowsFragment rowsView, boolean showProgress) {
		super();
		this.activity = activity;
		this.rowsView = rowsView;
		// The database is created and opened here, before execute, because doInBackground reads
		// from it and then closes its helper.
		dataStore = new WatchDatabase(activity);
		dataStore.createDatabase();
		dataStore.openDatabase();
		initialized = true;
		this.showProgress = showProgress;
	}

	private BaseTrackedActivity activity;
	AlertDialogHelper loadingDialog;

	// Builds the rows in order: newest movies, single movies, then watched items.
	private void loadRows() {
		// Row 1 is an else-if, so a call whose nested loadRows has already handled row 1 does not
		// handle it again. The row 2 block is a separate if and is reached again as calls return.
		if (rowIndex == 0) {
			if (MoviesTask.newestMovies != null) {
				BundleMoviesPresenter presenter = new BundleMoviesPresenter(
						activity);
				newestAdapter = new ArrayObjectAdapter(presenter);
				// Shuffles the shared cached list in place, so its order changes on each load and
				// for any other reader of MoviesTask.newestMovies.
				Collections.shuffle(MoviesTask.newestMovies);
				List<NewestMovies> newestList = MoviesTask.newestMovies;
				int itemCount = MoviesTask.newestMovies.size();
				for (itemIndex = 0; itemIndex < itemCount; itemIndex++) {
					newestAdapter.add(newestList.get(itemIndex));
				}
				HeaderItem categoryHeader = new HeaderItem(rowIndex,
						ApiRequests.movieTabTitles[rowIndex]);
				rowsAdapter.add(new ListRow(categoryHeader, newestAdapter));
				// Always true here because rowIndex is 0, so the walk moves on to row 1
				// synchronously.
				if (rowIndex < 2) {
					rowIndex++;
					loadRows();
				}
			} else {
				NewestMoviesApi newestMovieApi = restAdapter
						.create(NewestMoviesApi.class);

				Callback<ListNewestMovies> callBack = new Callback<ListNewestMovies>() {

					@Override
					public void failure(RetrofitError e) {
						JSON_Parser.Check_Error(activity, loadingDialog);
					}

					@Override
					public void success(ListNewestMovies s, Response response) {

						// Status is compared as text, so only a status reading "1" builds the row;
						// anything else goes to the shared error handling and the walk stops here.
						if (s.getStatus().toString().equalsIgnoreCase("1")) {
							// parseInt throws NumberFormatException if total is not a plain
							// integer string.
							newestTotal = Integer.parseInt(s.getTotal());
							// The result goes into this task's own field, not
							// MoviesTask.newestMovies, so this branch does not fill that cache.
							newestMovies = s.getData();

							// A null data list adds no row and ends the walk, so rows 1 and 2 are
							// never built.
							if (newestMovies != null) {

								BundleMoviesPresenter presenter = new BundleMoviesPresenter(
										activity);
								newestAdapter = new ArrayObjectAdapter(presenter);
								Collections.shuffle(newestMovies);
								int itemCount = newestMovies.size();
								for (itemIndex = 0; itemIndex < itemCount; itemIndex++) {
									newestAdapter.add(newestMovies
											.get(itemIndex));
								}
								HeaderItem categoryHeader = new HeaderItem(
										rowIndex,
										ApiRequests.movieTabTitles[rowIndex]);
								rowsAdapter.add(new ListRow(categoryHeader,
										newestAdapter));
								if (rowIndex < 2) {
									rowIndex++;
									loadRows();
								}
							}

						} else {
							JSON_Parser.Check_Error(activity, loadingDialog);
						}

					}
				};
				// The same fixed id and count strings are sent on every network load of this row.
				String count = "100";
				String newestId = "0";
				newestMovieApi.getData(ApiRequests.buildPagedRequest(newestId,
						count), callBack);
			}
		} else if (rowIndex == 1) {
			if (MoviesTask.singleMovies != null) {
				SingleMoviesPresenter presenter = new SingleMoviesPresenter();
				ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
						presenter);
				for (itemIndex = 0; itemIndex < MoviesTask.singleMovies
						.size(); itemIndex++) {
					listRowAdapter.add(MoviesTask.singleMovies.get(itemIndex));
				}
				// An empty list has no last id and keeps the previous one.
				if (!MoviesTask.singleMovies.isEmpty())
					lastMovieId = MoviesTask.singleMovies.get(
							MoviesTask.singleMovies.size() - 1).getId();
				HeaderItem categoryHeader = new HeaderItem(rowIndex,
						ApiRequests.movieTabTitles[rowIndex]);
				rowsAdapter.add(new ListRow(categoryHeader, listRowAdapter));
				if (rowIndex < 2) {
					rowIndex++;
					loadRows();
				} else {
					rowsView.setAdapter(rowsAdapter);
				}
			} else {
				SingleMoviesApi singleMovieApi = restAdapter
						.create(SingleMoviesApi.class);

				Callback<ListSingleMovies> callback = new Callback<ListSingleMovies>() {

					// A transport failure dismisses any open dialog and shows the connection-lost
					// title with the not-connected message; the walk stops at row 1.
					@Override
					public void failure(RetrofitError e) {
						if (loadingDialog != null)
							AlertDialogHelper.dismissCurrent();

						loadingDialog.showErrorDialog(activity.getResources()
								.getString(R.string.connect_lost), activity
								.getResources().getString(
										R.string.message_network_not_conntected));
					}

					@Override
					public void success(ListSingleMovies s, Response response) {

						// A status other than "1" shows the server's own message under the
						// connection-lost title instead.
						if (s.getStatus().toString().equalsIgnoreCase("1")) {
							singleTotal = Integer.parseInt(s.getTotal());
							singleMovies = s.getData();
							if (singleMovies != null) {
								SingleMoviesPresenter presenter = new SingleMoviesPresenter();
								ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
										presenter);
								for (itemIndex = 0; itemIndex < singleMovies
										.size(); itemIndex++) {
									listRowAdapter.add(singleMovies
											.get(itemIndex));
								}
								if (!singleMovies.isEmpty())
									lastMovieId = singleMovies.get(
											singleMovies.size() - 1).getId();
								HeaderItem categoryHeader = new HeaderItem(
										rowIndex,
										ApiRequests.movieTabTitles[rowIndex]);
								rowsAdapter.add(new ListRow(categoryHeader,
										listRowAdapter));
								// Always true here because rowIndex is 1, so the walk goes on to
								// row 2 from inside this callback.
								if (rowIndex < 2) {
									rowIndex++;
									loadRows();
								} else {
									rowsView.setAdapter(rowsAdapter);
								}
							}

						} else {
							if (loadingDialog != null)
								AlertDialogHelper.dismissCurrent();

							loadingDialog.showErrorDialog(activity
									.getResources().getString(
											R.string.connect_lost), s
									.getMessage());
						}

					}
				};
				String count = "100";
				String newestId = "0";
				singleMovieApi.getData(ApiRequests.buildPagedRequest(newestId,
						count), callback);
			}
		}
		// With both lists cached, loadRows nests three calls for rows 0, 1 and 2. The innermost
		// call enters here with headerLoadCount 1 and builds the watched row; as the calls for
		// rows 1 and 0 return, rowIndex is already 2, so they reach this block too and raise the
		// count to 2 and 3 without adding anything.
		if (rowIndex == 2) {
			headerLoadCount++;
			if (headerLoadCount == 1) {
				if (watchedShows != null) {
					NewestMoviesPresenter presenter = new NewestMoviesPresenter();
					ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
							presenter);
					for (itemIndex = 0; itemIndex < watchedShows.size(); itemIndex++) {
						listRowAdapter.add(watchedShows.get(itemIndex));
					}
					HeaderItem categoryHeader = new HeaderItem(rowIndex,
							ApiRequests.movieTabTitles[rowIndex]);
					rowsAdapter.add(new ListRow(categoryHeader,
							listRowAdapter));
					rowsView.setAdapter(rowsAdapter);	
					// Prefetching starts from the row 2 step in both branches, and the count check
					// keeps it to one start.
					PrefetchMoviesTask ptask = new PrefetchMoviesTask (activity);
					ptask.execute();
				} else {
				PrefetchMoviesTask ptask = new PrefetchMoviesTask (activity);
				ptask.execute();
				}
			}
		}
		// Runs at the end of every call, including one that only queued a network request, so the
		// dialog can close before that response arrives.
		if (loadingDialog != null)
			AlertDialogHelper.dismissCurrent();
	}

	@Override
	public Object doInBackground(Object... params) {
		// Runs on the worker thread: builds the REST client, reads the watched items, then closes
		// the database helper, so each task reads the database once.
		restAdapter = HtvApplication.createRestAdapter(activity);
		watchedShows = dataStore.getWatchesByTag("VOD_LE");
		dataStore.helper.close();
		return null;
	}

	@Override
	protected void onPostExecute(Object s) {
		// Runs on the UI thread, where the leanback adapters and fragment can be changed, after
		// the client and watched list are ready.
		loadRows();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = new AlertDialogHelper(activity);
		loadingDialog.showProgress(activity.getResources().getString(
				R.string.loading_data));
		// A fresh rows adapter for each task; loadRows appends rows to it in row order.
		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
	}
}
