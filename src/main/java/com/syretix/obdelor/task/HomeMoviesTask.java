/*
 * Builds three leanback rows for the home screen and gives them to the fragment. The constructor
 * opens a local watch database, and onPreExecute reads the items tagged "VOD_TAP", closes the
 * helper and shows a progress dialog. doInBackground only creates the Retrofit adapter, and
 * onPostExecute starts loadRows on the main thread. Row 0 holds newest movies and row 1 holds
 * bundle movies. Each is taken from PrefetchMoviesTask's static lists when set, or else fetched
 * from the server. Row 2 holds the local watch items. rowIndex, shared by all branches and
 * callbacks, picks the next row, and ShowListTask starts once row 2 is added.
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
import com.syretix.obdelor.api.BundleMoviesApi;
import com.syretix.obdelor.api.NewestMoviesApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.database.WatchDatabase;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.fragment.NewestMoviesRowsFragment;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.Movies.BundleMovies;
import com.syretix.obdelor.model.Movies.ListBundleMovies;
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

public final class HomeMoviesTask extends AsyncTask {
	AlertDialogHelper loadingDialog;
	private List<NewestMovies> newestMovies;
	private List<BundleMovies> bundleMovies;
	
	private String tag = "NewestMoviesTask";
	
	RestAdapter restAdapter;
	ArrayObjectAdapter rowsAdapter;
	private BaseTrackedActivity activity;
	
	
	int bundleCount = 0;
	int movieIndex = 0;
	/**
	 * Index of the row being built. It is also the HeaderItem id and the index into
	 * ApiRequests.movieTabTitles, so that array needs at least three entries.
	 */
	public int rowIndex = 0;
	int vodLoadCount = 0;
	
	NewestMoviesRowsFragment rowsView;
	
	WatchDatabase dataStore;
	ArrayList<WatchItem> vodMovies;
	
	/**
	 * Only the bundle callback writes this static field. The local variables named total inside
	 * loadRows shadow it.
	 */
	public static int total = -1;
	
	public HomeMoviesTask(BaseTrackedActivity a, NewestMoviesRowsFragment fragment) {
		activity = a;
		rowsView = fragment;
		// createDatabase and openDatabase must both run here, before onPreExecute queries the
		// database.
		dataStore = new WatchDatabase(a);
		dataStore.createDatabase();
		dataStore.openDatabase();
	}
	
	@Override
	public void onPreExecute() {
		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
		vodMovies = dataStore.getWatchesByTag("VOD_TAP");
		// The helper is closed right after the read; the task does not touch the database again.
		dataStore.helper.close();
		loadingDialog = new AlertDialogHelper(activity);
		loadingDialog.showProgress(activity
				.getResources().getString(R.string.loading_data));

	}
	
	@Override
	public Object doInBackground(Object[] params){
		restAdapter = HtvApplication.createRestAdapter(activity);
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Object result){
		loadRows();
	}
	/**
	 * Each row either builds from cached data and recurses at once, or recurses later from its
	 * request callback. After a synchronous recursion returns, the row 1 check is skipped (it is an
	 * else-if) and the row 2 check sees the advanced rowIndex.
	 */
	private void loadRows(){
		// Runs on every entry, including each recursive one.
		if(loadingDialog != null)
			AlertDialogHelper.dismissCurrent();
		
		if(rowIndex == 0){
			if(PrefetchMoviesTask.newestMovies != null){
				BundleMoviesPresenter presenter = new BundleMoviesPresenter(activity);		
				ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
				List<NewestMovies> movies = PrefetchMoviesTask.newestMovies;
				// Shuffles the shared static list in place, so the order held by
				// PrefetchMoviesTask changes too; movies refers to the same list.
				Collections.shuffle(PrefetchMoviesTask.newestMovies);
				if (movies != null){
					int total = movies.size();
					for (movieIndex = 0; movieIndex < total; ++movieIndex) {
						listRowAdapter.add(movies.get(movieIndex));
					}
									
					HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
					rowsAdapter.add(new ListRow(header, listRowAdapter));
					
					// rowIndex is 0 here, so this advances to row 1 and recurses at once.
					if(rowIndex < 2){
						rowIndex++;
						loadRows();
					}
					else{
						rowsView.setAdapter(rowsAdapter);
					}
				}
				
				if(loadingDialog != null)
					AlertDialogHelper.dismissCurrent();
			}else{
			String pageIndex = "0";		
			String numberPerPage = "100";
			
			// The request returns immediately, so loadRows continues past this branch with
			// rowIndex still 0. The row is built and rowIndex advanced only when success runs.
			restAdapter.create(NewestMoviesApi.class).getData(ApiRequests.buildPagedRequest(pageIndex, numberPerPage), new Callback<ListNewestMovies>() {
				
				@Override
				public void success(ListNewestMovies movies, Response response) {
					// A status other than "1", or a failure, leaves rowIndex at 0. No later row is
					// built, and the error goes to JSON_Parser.Check_Error.
					if (movies.getStatus().toString().equalsIgnoreCase("1")) {
						
						newestMovies = movies.getData();
						if (newestMovies != null){
							BundleMoviesPresenter presenter = new BundleMoviesPresenter(activity);		
							ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
							int total = newestMovies.size();
							Collections.shuffle(newestMovies);
				
							for (movieIndex = 0; movieIndex < total; ++movieIndex) {
								listRowAdapter.add(newestMovies.get(movieIndex));
							}
											
							HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
							rowsAdapter.add(new ListRow(header, listRowAdapter));
							
							if(rowIndex < 2){
								rowIndex++;
								loadRows();
							}
							else{
								rowsView.setAdapter(rowsAdapter);
							}
							
							if(loadingDialog != null)
								AlertDialogHelper.dismissCurrent();
						}
					}
					else {
						JSON_Parser.Check_Error(activity, loadingDialog);
					}
					
				}
				
				@Override
				public void failure(RetrofitError error) {
					JSON_Parser.Check_Error(activity, loadingDialog);
				}
			});
			}
		}
		else if(rowIndex == 1){
			// Bundle rows keep the order the list already has; only the newest-movies row is
			// shuffled.
			if(PrefetchMoviesTask.bundleMovies != null){
				BundleMoviesPresenter presenter = new BundleMoviesPresenter(activity);		
				ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
				List<BundleMovies> movies = PrefetchMoviesTask.bundleMovies;
				if (movies != null){
					int total = movies.size();
					for (movieIndex = 0; movieIndex < total; ++movieIndex) {
						listRowAdapter.add(movies.get(movieIndex));
					}
									
					HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
					rowsAdapter.add(new ListRow(header, listRowAdapter));
					
					if(rowIndex < 2){
						rowIndex++;
						loadRows();
					}
					else{
						rowsView.setAdapter(rowsAdapter);
					}
				}
				
				if(loadingDialog != null)
					AlertDialogHelper.dismissCurrent();
			}
			else{
			// load bundle movies
			String pageIndex = "0";		
			String numberPerPage = "100";

			restAdapter.create(BundleMoviesApi.class).getData(ApiRequests.buildPagedRequest(pageIndex, numberPerPage), new Callback<ListBundleMovies>() {
				
				@Override
				public void success(ListBundleMovies movies, Response response) {
					if (movies.getStatus().toString().equalsIgnoreCase("1")) {
			
						// Stores the server's total in the static field. A total that is not an
						// integer makes parseInt throw out of success before any row is added.
						total = Integer.parseInt(movies.getTotal());
						bundleMovies = movies.getData();
						bundleCount = 6;
						if (bundleMovies != null){
							BundleMoviesPresenter presenter = new BundleMoviesPresenter(activity);
							ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
							
							for (movieIndex = 0; movieIndex < bundleMovies.size(); ++movieIndex) {
								listRowAdapter.add(bundleMovies.get(movieIndex));
							}
											
							HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
							rowsAdapter.add(new ListRow(header, listRowAdapter));
							
							if(rowIndex < 2){
								rowIndex++;
								loadRows();
							}
							else{
								rowsView.setAdapter(rowsAdapter);
							}
						}
						
						if(loadingDialog != null)
							AlertDialogHelper.dismissCurrent();
					}
					else {
						// On a non-"1" status the server message is shown under the connect_lost
						// title, and rowIndex stays at 1.
						if(loadingDialog != null)
							AlertDialogHelper.dismissCurrent();
						
						loadingDialog.showErrorDialog(activity
								.getResources().getString(
										R.string.connect_lost), movies.getMessage());

					}
					
				}
				
				@Override
				public void failure(RetrofitError error) {
					if(loadingDialog != null)
						AlertDialogHelper.dismissCurrent();

					loadingDialog.showErrorDialog(activity
							.getResources().getString(
									R.string.connect_lost), activity
									.getResources()
									.getString(
											R.string.message_network_not_conntected));
						
				}
			});
			}
		}
		
		if(rowIndex == 2){
			// the recursive calls above can reach this block more than once; only the first one builds the row
			vodLoadCount++;
			// With both prefetched lists present, one onPostExecute call enters this block three
			// times, once per nested loadRows frame (counts 1, 2 and 3). Only count 1 adds the
			// row.
			if(vodLoadCount == 1){
				// Without watch items, row 2 is still added with an empty adapter. In both cases
				// the adapter goes to the fragment and ShowListTask starts.
				if(vodMovies != null){
					NewestMoviesPresenter presenter = new NewestMoviesPresenter();		
					ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
					movieIndex = 0;
					int total = vodMovies.size();
					for (movieIndex = 0; movieIndex < total; ++movieIndex) {
						listRowAdapter.add(vodMovies.get(movieIndex));
					}
									
					HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
					rowsAdapter.add(new ListRow(header, listRowAdapter));
					rowsView.setAdapter(rowsAdapter);
					
					new ShowListTask(activity).execute();
					
				}
				else{
					// add an empty item
					HeaderItem header = new HeaderItem(rowIndex, ApiRequests.movieTabTitles[rowIndex]);
					NewestMoviesPresenter presenter = new NewestMoviesPresenter();		
					ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
					rowsAdapter.add(new ListRow(header, listRowAdapter));
					rowsView.setAdapter(rowsAdapter);
					new ShowListTask(activity).execute();
					
				}
			}
			
			if(loadingDialog != null)
				AlertDialogHelper.dismissCurrent();

		}
		
	}
	
	
}
