/*
 * Fetches the shows of up to six TV show categories in sequence and stores each list in the static
 * showLists array at its category's index. onPreExecute shows a progress dialog, doInBackground
 * builds the REST adapter, and onPostExecute starts loadCategory with entry 0 of
 * ApiRequests.tvShowCategories. Each successful reply advances categoryIndex and requests the next
 * category. A failure or rejected reply therefore stops the sequence and leaves the later slots
 * null.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.api.ShowAPI;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.main.ListShow;
import com.syretix.obdelor.model.main.ShowEntity;
import com.calverex.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class ShowListTask extends AsyncTask {
    private BaseTrackedActivity activity;

    public static List<ShowEntity>[] showLists;

    public ShowListTask(BaseTrackedActivity activity) {
        this.activity = activity;
        // Each new task replaces the shared array with six null slots, so lists from an earlier
        // task are dropped as soon as this one is constructed.
        showLists = new List[6];
    }

    ShowAPI showApi;
    private RestAdapter restAdapter;
    private String taskName = "NewestMoviesTask";

    private int retries = 0;
    int loadCount = 0;
    int pageSize = 0;
    /**
     * Index into both tvShowCategories and showLists; it only grows, from 0 up to 5.
     */
    int categoryIndex = 0;
    AlertDialogHelper loadingDialog;
    ArrayObjectAdapter rowAdapter;

    @Override
    public void onPreExecute() {
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources().getString(R.string.loading_data));
        rowAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    }

    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // ApiRequests.tvShowCategories needs at least one entry to start, and at least six for the
        // whole chain to run.
        loadCategory(ApiRequests.tvShowCategories.get(categoryIndex).getId());
    }

    // Loads the categories one after another, up to six of them
    private void loadCategory(String categoryId) {
        showApi = restAdapter.create(ShowAPI.class);
        showApi.getData(ApiRequests.buildCategoryRequest(categoryId), new Callback<ListShow>() {
            @Override
            public void success(ListShow listShows, Response response) {
                if (loadingDialog != null)
                    AlertDialogHelper.dismissCurrent();
                if (listShows.getStatus().toString().equalsIgnoreCase("1")) {
                    pageSize = 10;
                    List<ShowEntity> data = listShows.getData();

                    AlertDialogHelper.dismissCurrent();
                    if (data != null) {
                        showLists[categoryIndex] = data;
                        // Storing index 5 ends the chain: after categories 0 to 5 succeed, slots 0
                        // to 5 are filled and no seventh request is made.
                        if (categoryIndex < 5) {
                            categoryIndex++;
                            loadCategory(ApiRequests.tvShowCategories.get(categoryIndex).getId());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure goes to JSON_Parser.Check_Error and ends the sequence at the current
                // category.
                JSON_Parser.Check_Error(activity, loadingDialog);
            }

        });
    }
}
