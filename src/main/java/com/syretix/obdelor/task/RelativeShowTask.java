/*
 * Loads the shows related to one show id and shows them in a TVGridView. Its steps mirror the
 * related-movie task: onPreExecute builds a one-column vertical layout manager and an unshown
 * dialog helper, and doInBackground creates the RestAdapter. onPostExecute queues the request from
 * buildShowEpisodesRequest. A reply with status "1" and a non-null list binds a ShowAdapter to the
 * grid. Transport errors and other statuses go to JSON_Parser.Check_Error.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;

import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.ShowAdapter;
import com.syretix.obdelor.api.RelativeShow;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.main.ListShow;
import com.syretix.obdelor.model.main.ShowEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class RelativeShowTask extends
        AsyncTask<Object, String, Object> {
    FragmentActivity activity;
    ShowAdapter adapter;
    GridLayoutManager layoutManager;
    List<ShowEntity> shows;
    TVGridView gridView;
    String showId;
    AlertDialogHelper loadingDialog;
    private String tag = "RelativeShowTask";
    /**
     * Set in doInBackground and used in onPostExecute to build the RelativeShow API.
     */
    private RestAdapter restAdapter;
    int spanCount = 0;
    RelativeShow relativeShowApi;


    public RelativeShowTask(FragmentActivity activity, TVGridView gridView,
                            String showId) {
        super();
        this.activity = activity;
        this.gridView = gridView;
        this.showId = showId;

    }

    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only request setup is guarded; errors raised later in the asynchronous callbacks are
        // outside this try.
        try {

            relativeShowApi = restAdapter.create(RelativeShow.class);

            relativeShowApi.getData(
                    ApiRequests.buildShowEpisodesRequest(showId),
                    new Callback<ListShow>() {
                        @Override
                        public void failure(RetrofitError arg0) {
                            JSON_Parser.Check_Error(activity, loadingDialog);
                        }

                        @Override
                        public void success(ListShow item,
                                            Response response) {

                            // Status "1" dismisses the current dialog and binds the data, and any
                            // other status goes to Check_Error.
                            if (item.getStatus().toString()
                                    .equalsIgnoreCase("1")) {
                                if (loadingDialog != null)
                                    AlertDialogHelper.dismissCurrent();

                                shows = item.getData();

                                // When the list is null, nothing changes in the grid; when it is
                                // empty, an adapter with zero items is still set.
                                if (shows != null) {
                                    adapter = new ShowAdapter(activity, shows, gridView);
                                    // The layout manager is applied together with the adapter, so
                                    // the grid gets one column only on a successful reply.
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
