/*
 * Builds a leanback rows fragment of TV show categories followed by a row of watched shows read
 * from the local watch database under the "SHOW" tag. onPreExecute shows a progress dialog and
 * creates the rows adapter, doInBackground builds the REST client and rereads the watched list,
 * and onPostExecute starts loadCategory at index 0. loadCategory walks indices 0 to 5 of
 * ApiRequests.tvShowCategories, using ShowListTask.showLists where an entry is cached and
 * otherwise requesting the category and continuing from the callback. After index 5 it calls
 * addWatchedRow, which adds the last row and attaches the adapter to the fragment.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.NewestMoviesPresenter;
import com.syretix.obdelor.adapter.ShowPresenter;
import com.syretix.obdelor.api.ShowAPI;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.database.WatchDatabase;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.fragment.ShowRowsFragment;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.main.ListShow;
import com.syretix.obdelor.model.main.ShowEntity;
import com.calverex.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class ShowListTask2 extends
		AsyncTask {
	
	private RestAdapter restAdapter;
	private List<ShowEntity> showEntities;
	
	private String tag = "NewestMoviesTask";
	ShowRowsFragment rowsView;
	ArrayObjectAdapter rowsAdapter;
	private int categoryIndex = 0;
	ShowAPI showApi;
	int itemIndex = 0;
	int totalCount = 0;
	ArrayList<WatchItem> watchedShows;
	/**
	 * Index of the category being loaded; it selects the cache slot and category name and serves
	 * as the header id.
	 */
	int rowIndex = 0;
	/**
	 * Counts addWatchedRow calls; only the call that raises it to 1 builds the row.
	 */
	int pendingCount = 0;
	WatchDatabase dataManager;
	
	// Adds the "watched shows" row only on the first call.
	private void addWatchedRow() {
		try {
			pendingCount++;
			if (pendingCount == 1) {
				if (watchedShows == null)
					return;
				NewestMoviesPresenter presenter = new NewestMoviesPresenter();
				ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
						presenter);
				for (itemIndex = 0; itemIndex < watchedShows
						.size(); itemIndex++) {
					listRowAdapter.add(watchedShows
							.get(itemIndex));
				}
				// The header id is 5 when the chain ends on a cached category and 6 when it ends
				// on a network one, because only the callback increments rowIndex before this
				// call.
				HeaderItem categoryHeader = new HeaderItem(rowIndex,
						"Show đã xem");
				rowsAdapter.add(new ListRow(categoryHeader,
						listRowAdapter));
				rowsView.setAdapter(rowsAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Loads the show categories one after another, from the cache when
	// available, otherwise from the API, then adds the watched row.
	private void loadCategory(final String categoryCode) {
		try {
			// The cache is looked up by rowIndex, not categoryCode; categoryCode is used only for
			// the network request.
			if (ShowListTask.showLists[rowIndex] != null) {
				ShowPresenter presenter = new ShowPresenter(
						activity);
				ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
						presenter);
				for (itemIndex = 0; itemIndex < ShowListTask.showLists[rowIndex]
						.size(); itemIndex++) {
					listRowAdapter.add(ShowListTask.showLists[rowIndex]
							.get(itemIndex));
				}
				HeaderItem categoryHeader = new HeaderItem(rowIndex,
						ApiRequests.tvShowCategories.get(rowIndex)
								.getName());
				rowsAdapter.add(new ListRow(categoryHeader,
						listRowAdapter));
				// Indices 0 to 5 give six category rows, so tvShowCategories and showLists need at
				// least six entries.
				if (rowIndex < 5) {
					rowIndex++;
					loadCategory(ApiRequests.tvShowCategories
							.get(rowIndex).getId());
				} else {				
					addWatchedRow();
				}
			} else {
				// The request is asynchronous; the walk resumes in success, while a failure or a
				// status other than "1" goes to the shared error handling and stops it.
				showApi = restAdapter.create(ShowAPI.class);
				showApi.getData(
						ApiRequests.buildCategoryRequest(categoryCode),
						new Callback<ListShow>() {
							@Override
							public void failure(RetrofitError e) {
								JSON_Parser.Check_Error(activity,
										loadingDialog);
							}
							@Override
							public void success(ListShow s,
									Response response) {
								if (s.getStatus().toString()
										.equalsIgnoreCase("1")) {
									totalCount = 10;
									showEntities = s.getData();									
									AlertDialogHelper.dismissCurrent();
									// No data counts as an empty row, so the chain goes on to the
									// later categories and the watched row.
									if (showEntities == null)
										showEntities = new ArrayList<ShowEntity>();
									if (showEntities != null) {
										ShowPresenter presenter = new ShowPresenter(
												activity);
										ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
												presenter);
										for (itemIndex = 0; itemIndex < showEntities
												.size(); itemIndex++) {
											listRowAdapter.add(showEntities
													.get(itemIndex));
										}
										HeaderItem categoryHeader = new HeaderItem(
												rowIndex, ApiRequests.tvShowCategories
														.get(rowIndex).getName());
										rowsAdapter
												.add(new ListRow(categoryHeader,
														listRowAdapter));
										if (rowIndex < 5) {
											rowIndex++;
											loadCategory(ApiRequests.tvShowCategories
													.get(rowIndex).getId());
										} else {
											rowIndex++;
											addWatchedRow();
										}
									}
								} else {
									JSON_Parser.Check_Error(activity,
											loadingDialog);
								}
							}
						});	
				
			}
			// Runs once this call has added its cached rows or queued its request, so the dialog
			// can close before a network row arrives.
			if (loadingDialog != null)
				AlertDialogHelper.dismissCurrent();
		} catch (Exception e) {
			// Exceptions raised in this call's own steps are printed and stop the chain instead of
			// reaching the caller.
			e.printStackTrace();
		}
	}
	private BaseTrackedActivity activity;
	
	AlertDialogHelper loadingDialog;

	public ShowListTask2(BaseTrackedActivity activity, ShowRowsFragment rowsView) {
		super();
		this.activity = activity;
		this.rowsView = rowsView;
		// Opened in the constructor because onPreExecute and doInBackground both read the watched
		// list before the helper is closed.
		dataManager  = new WatchDatabase(activity);
		dataManager.createDatabase();
		dataManager.openDatabase();
	}

	@Override
	public Object doInBackground(Object... params) {	
		restAdapter = HtvApplication.createRestAdapter(activity);
		// Replaces the list read in onPreExecute, then closes the helper; the close has to follow
		// both reads.
		watchedShows = dataManager.getWatchesByTag("SHOW");
		dataManager.helper.close();
		return null;
	}

	@Override
	protected void onPostExecute(Object s) {		
		// The walk starts at rowIndex 0 with the first category's id.
		loadCategory(ApiRequests.tvShowCategories.get(rowIndex)
				.getId());
	}

	@Override
	public void onPreExecute() {		
		loadingDialog = new AlertDialogHelper(activity);
		loadingDialog.showProgress(activity.getResources().getString(
				R.string.loading_data));
		rowsAdapter = new  ArrayObjectAdapter(
	    		new ListRowPresenter());
		watchedShows = dataManager.getWatchesByTag("SHOW");
	}
}
