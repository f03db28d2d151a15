/*
 * Loads the newest-movies list and then the bundle-movies list from the server and keeps them in
 * static fields. HomeMoviesTask reads those fields instead of sending its own requests.
 * doInBackground only creates the Retrofit adapter, and onPostExecute starts loadMovies on the
 * main thread. loadStep selects the request. Once step 0 receives a non-null newest list, it moves
 * to step 1 and calls loadMovies again, which requests bundle movies. Failures and non-"1"
 * statuses are ignored, leaving the static fields as they were.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.api.BundleMoviesApi;
import com.syretix.obdelor.api.NewestMoviesApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.model.Movies.BundleMovies;
import com.syretix.obdelor.model.Movies.ListBundleMovies;
import com.syretix.obdelor.model.main.ListNewestMovies;
import com.syretix.obdelor.model.main.NewestMovies;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class PrefetchMoviesTask extends AsyncTask {
	
	private String tag = "NewestMoviesTask";
	/**
	 * Static, so they outlive this task and are shared with HomeMoviesTask. Each is null until a
	 * successful response carries data.
	 */
	public static List<NewestMovies> newestMovies;
	public static List<BundleMovies> bundleMovies;
	
	RestAdapter restAdapter;
	ArrayObjectAdapter rowsAdapter;
	
	private BaseTrackedActivity activity;
	
	
	public static int total = -1;
	int bundleCount = 0;
	int movieIndex = 0;
	
	
	public String[] categoryNames = {"Phim mới nhất","Phim bộ","Phim đã xem"};
	/**
	 * 0 requests newest movies and 1 requests bundle movies. After a successful bundle response it
	 * becomes 2, and no further request is made.
	 */
	public int loadStep = 0;
	
	public PrefetchMoviesTask(BaseTrackedActivity a) {
		activity = a;
		
	}
	
	@Override
	public void onPreExecute() {
		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
	}
	
	
	@Override
	public Object doInBackground(Object[] params){
		restAdapter = HtvApplication.createRestAdapter(activity);
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result){
		loadMovies();
	}
	
	private void loadMovies(){

		// The request is asynchronous, so the loadStep == 1 check below runs at once with loadStep
		// still 0. The bundle request starts only from the newest-movies callback.
		if (loadStep == 0){
			String pageIndex = "0";		
			// Page "0" with 100 items per page, the same request HomeMoviesTask sends when these
			// lists are missing.
			String numberPerPage = "100";
			restAdapter.create(NewestMoviesApi.class).getData(ApiRequests.buildPagedRequest(pageIndex, numberPerPage), new Callback<ListNewestMovies>() {
			
				@Override
				public void success(ListNewestMovies movies, Response response) {
					if (movies.getStatus().toString().equalsIgnoreCase("1")) {
						
						PrefetchMoviesTask.newestMovies = movies.getData();
						if (PrefetchMoviesTask.newestMovies != null){
							if(loadStep < 2){
								loadStep++;
								loadMovies();
							}
						}
					}
				}
				
				@Override
				public void failure(RetrofitError error) {
				}
			});
		}
		
		if(loadStep == 1){
			String pageIndex = "0";		
			String numberPerPage = "100";

			restAdapter.create(BundleMoviesApi.class).getData(ApiRequests.buildPagedRequest(pageIndex, numberPerPage), new Callback<ListBundleMovies>() {
				
				@Override
				public void success(ListBundleMovies movies, Response response) {
					if (movies.getStatus().toString().equalsIgnoreCase("1")) {
			
						// Also updates the static total. A total that is not an integer makes
						// parseInt throw before the bundle list is stored.
						total = Integer.parseInt(movies.getTotal());
						bundleMovies = movies.getData();
						bundleCount = 6;
						if (bundleMovies != null){
						
							if(loadStep < 2){
								loadStep++;
								loadMovies();
							}
						}
						
					}
					
				}
				
				@Override
				public void failure(RetrofitError error) {

				}
			});
		}

	}

}
