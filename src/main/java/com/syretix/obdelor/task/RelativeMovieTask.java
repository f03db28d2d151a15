/*
 * Loads the movies related to one movie id and shows them in a TVGridView. onPreExecute prepares a
 * one-column vertical GridLayoutManager and an AlertDialogHelper without showing it.
 * doInBackground only creates the RestAdapter, and onPostExecute sends the request built by
 * buildMovieEpisodesRequest. On status "1" with a non-null list, it binds a MovieAdapter and the
 * layout manager to the grid. Failures and other statuses are passed to JSON_Parser.Check_Error.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;

import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.MovieAdapter;
import com.syretix.obdelor.api.RelativeMovie;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.Movies.ListSingleMovies;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.syretix.obdelor.superrecyclerview.TVGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class RelativeMovieTask extends
        AsyncTask<Object, String, Object> {
    FragmentActivity activity;
    MovieAdapter adapter;
    GridLayoutManager layoutManager;
    List<SingleMovies> movies;
    TVGridView gridView;
    String movieId;

    private String tag = "RelativeMovieTask";
    private RestAdapter restAdapter;
    AlertDialogHelper loadingDialog;
    int spanCount = 0;
    RelativeMovie relativeMovieApi;


    public RelativeMovieTask(FragmentActivity activity, TVGridView gridView,
                             String movieId) {
        super();
        this.activity = activity;
        this.gridView = gridView;
        this.movieId = movieId;

    }

    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The try covers only creating the API and queuing the call; exceptions thrown later
        // inside the callbacks are not caught here.
        try {

            relativeMovieApi = restAdapter.create(RelativeMovie.class);

            relativeMovieApi.getData(
                    ApiRequests.buildMovieEpisodesRequest(movieId),
                    new Callback<ListSingleMovies>() {

                        @Override
                        public void failure(RetrofitError arg0) {
                            JSON_Parser.Check_Error(activity, loadingDialog);
                        }

                        @Override
                        public void success(ListSingleMovies item,
                                            Response response) {

                            // A status other than "1" is passed to Check_Error with the same
                            // dialog that transport failures use.
                            if (item.getStatus().toString()
                                    .equalsIgnoreCase("1")) {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();
                                spanCount = 6;
                                movies = item.getData();
                                // A null list leaves the grid untouched, while an empty list still
                                // installs an adapter with no items.
                                if (movies != null) {
                                    adapter = new MovieAdapter(activity,
                                            movies, gridView);
                                    // The layout manager comes from onPreExecute and has span
                                    // count 1 with vertical orientation, so each related movie
                                    // takes its own row.
                                    gridView.setLayoutManager(layoutManager);
                                    gridView.setAdapter(adapter);
                                }

                            } else {
                                JSON_Parser.Check_Error(activity, loadingDialog);
                            }

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        loadingDialog = new AlertDialogHelper(activity);
    }
}
