/*
 * Fetches the details of one movie or show and broadcasts them over EventBus. onPreExecute shows a
 * loading dialog on the UI thread, and doInBackground only builds the RestAdapter. onPostExecute
 * then picks the movie or show endpoint from type and queues an asynchronous Retrofit call. The
 * callback dismisses the dialog and either posts the DetailsMovies payload or shows an error
 * dialog. loadingDialog and restAdapter are fields that one step sets and a later step reads, so
 * the task depends on the call order that AsyncTask enforces.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.api.DetailsMoviesApi;
import com.syretix.obdelor.api.DetailsShowApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.model.DetailsMovies.DetailsMovies;
import com.syretix.obdelor.model.DetailsMovies.ListDetailsMovies;
import com.calverex.R;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A raw AsyncTask: nothing travels through params or the result, and every input comes from the
 * constructor.
 */
public final class MovieDetailsTask extends AsyncTask {
    private String tag = "MoviesDetailsTask";
    FragmentActivity activity;
    AlertDialogHelper loadingDialog;
    DetailsMovies details;
    /**
     * Assigned in doInBackground and read in onPostExecute, so it is null until the background
     * step has run.
     */
    private RestAdapter restAdapter;
    private String movieId;
    String type;

    /**
     * type selects the endpoint: a value equal to ApiRequests.vodType, ignoring case, takes the
     * movie path, and every other value takes the show path.
     */
    public MovieDetailsTask(FragmentActivity activity, String movieId,
                            String type) {
        super();
        this.activity = activity;
        this.movieId = movieId;
        this.type = type;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only the adapter is built off the UI thread; the HTTP request itself is queued by
        // Retrofit from onPostExecute.
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // equalsIgnoreCase is called on type, so type must be non-null when the task is created.
        if (type.equalsIgnoreCase(ApiRequests.vodType)) {
            restAdapter.create(DetailsMoviesApi.class).getData(
                    ApiRequests.buildMovieRequest(movieId),
                    new Callback<ListDetailsMovies>() {

                        @Override
                        public void failure(RetrofitError arg0) {
                            if (loadingDialog != null)
                                AlertDialogHelper.dismissCurrent();
                            loadingDialog
                                    .showErrorDialog(
                                            activity.getResources().getString(R.string.parse_error),
                                            activity.getResources().getString(R.string.parse_text_error));
                        }

                        @Override
                        public void success(ListDetailsMovies item, Response response) {

                            // Status "1" means the reply carries data; an empty reply shows the parse
                            // error and any other status the server's own message.
                            if (item == null || item.getStatus().toString()
                                    .equalsIgnoreCase("1")) {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();
                                if (item != null) {
                                    // The payload is kept in details and also posted to the
                                    // default EventBus, where subscribers for DetailsMovies
                                    // receive it.
                                    details = item.getData();

                                    EventBus.getDefault().post(details);
                                } else {
                                    loadingDialog
                                            .showErrorDialog(
                                                    activity.getResources().getString(R.string.parse_error),
                                                    activity.getResources().getString(R.string.parse_text_error));
                                }
                            } else {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();
                                loadingDialog
                                        .showErrorDialog(
                                                activity.getResources().getString(R.string.parse_error),
                                                item.getMessage());
                            }
                        }
                    });
        } else {
            // Show branch: same status and failure handling as the movie branch.
            restAdapter.create(DetailsShowApi.class).getData(
                    ApiRequests.buildShowRequest(movieId),
                    new Callback<ListDetailsMovies>() {

                        @Override
                        public void failure(RetrofitError arg0) {
                            if (loadingDialog != null)
                                AlertDialogHelper.dismissCurrent();
                            loadingDialog
                                    .showErrorDialog(
                                            activity.getResources().getString(R.string.parse_error),
                                            activity.getResources().getString(R.string.parse_text_error));

                        }

                        @Override
                        public void success(ListDetailsMovies item, Response response) {


                            // Same decision as the movie branch: only a status whose text is "1"
                            // posts data, and anything else shows the server's message.
                            if (item == null || item.getStatus().toString()
                                    .equalsIgnoreCase("1")) {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();
                                if (item != null) {
                                    details = item.getData();

                                    EventBus.getDefault().post(details);
                                } else {
                                    loadingDialog
                                            .showErrorDialog(
                                                    activity.getResources().getString(R.string.parse_error),
                                                    activity.getResources().getString(R.string.parse_text_error));
                                }
                            } else {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();
                                loadingDialog
                                        .showErrorDialog(
                                                activity.getResources().getString(R.string.parse_error),
                                                item.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Any exception while building or showing the dialog is printed and swallowed, so the task
        // still goes on to doInBackground.
        try {
            loadingDialog = new AlertDialogHelper(activity);
            // The static dismissCurrent runs before the new progress dialog is shown, so an
            // earlier current dialog is closed first.
            AlertDialogHelper.dismissCurrent();
            loadingDialog
                    .showProgress(activity.getResources().getString(R.string.loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
