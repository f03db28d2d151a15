/*
 * Loads two movie lists one after the other, newest movies first and then single movies, and keeps
 * them with their totals in static fields for other screens to read. onPreExecute creates a row
 * adapter, doInBackground only builds the REST adapter, and onPostExecute starts loadMovies. The
 * callbacks of loadMovies advance loadStep and call it again. The second request therefore starts
 * only after the first succeeds, and a failed or rejected reply ends the chain at that step.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.api.NewestMoviesApi;
import com.syretix.obdelor.api.SingleMoviesApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.model.Movies.ListSingleMovies;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.syretix.obdelor.model.main.ListNewestMovies;
import com.syretix.obdelor.model.main.NewestMovies;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class MoviesTask extends AsyncTask {
    private BaseTrackedActivity activity;

    ArrayObjectAdapter adapter;
    /**
     * Static, so the results outlive the task and a later task overwrites them; they stay null
     * until a successful reply.
     */
    public static List<NewestMovies> newestMovies;
    public static List<SingleMovies> singleMovies;
    public static String lastError = "";
    public static int newestTotal = 0;
    public static int singleTotal = 0;
    public static String lastMessage = "";
    public MoviesTask(BaseTrackedActivity activity) {

        this.activity = activity;
    }
    RestAdapter restAdapter;
    private String taskName = "SingleTask";
    int pageNumber = 0;

    public String[] tabTitles = {"Phim mới nhất", "Phim lẻ", "Phim đã xem"};
    /**
     * Drives loadMovies: 0 means the newest movies are next, 1 the single movies, and 2 means
     * done.
     */
    public int loadStep = 0;
    public int maxSteps = 6;

    boolean newestLoaded = false, singleLoaded = false;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        adapter = new ArrayObjectAdapter(new ListRowPresenter());
    }
    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }
    @Override
    protected void onPostExecute(Object o) {
        loadMovies();
    }

    // Step 0 loads the newest movies, step 1 the single movies
    private void loadMovies(){
        // Trace: onPostExecute calls this with loadStep 0, which enqueues the newest request and
        // returns, so the step 1 check below is still false. On success loadStep becomes 1 and the
        // recursive call starts the single request. That success sets it to 2, and the next call
        // matches neither branch.
        if (loadStep == 0){
            NewestMoviesApi newestMoviesApi = restAdapter.create(NewestMoviesApi.class);
            newestMoviesApi.getData(ApiRequests.buildPagedRequest("0", "100"), new Callback<ListNewestMovies>() {
                @Override
                public void success(ListNewestMovies newestMoviesList, Response response) {

                    if (newestMoviesList.getStatus().toString().equalsIgnoreCase("1")) {
                        // Integer.parseInt throws NumberFormatException for a missing or
                        // non-numeric total, so such a reply stops the chain with an exception
                        // inside the callback.
                        newestTotal = Integer.parseInt(newestMoviesList.getTotal());
                        newestMovies = newestMoviesList.getData();
                        if (newestMovies != null) {
                            // The loadStep < 2 guard keeps the recursion from going past the last
                            // request.
                            if (loadStep < 2) {
                                loadStep++;
                                loadMovies();
                            }
                        }
                    }

                }

                // A failure leaves loadStep unchanged and starts no further request.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        if (loadStep == 1){
            SingleMoviesApi singleMoviesApi = restAdapter.create(SingleMoviesApi.class);
            singleMoviesApi.getData(ApiRequests.buildPagedRequest("0", "100"), new Callback<ListSingleMovies>() {
                @Override
                public void success(ListSingleMovies singleMoviesList, Response response) {

                    if(singleMoviesList.getStatus().toString().equalsIgnoreCase("1")){
                        singleTotal =  Integer.parseInt(singleMoviesList.getTotal());
                        singleMovies = singleMoviesList.getData();
                        if (singleMovies != null) {
                            // After this increment loadStep is 2, so the call that follows finds
                            // no step left and returns.
                            if (loadStep < 2) {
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
