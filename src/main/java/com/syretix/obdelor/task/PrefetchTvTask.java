/*
 * Prefetches the live TV rows. onPreExecute shows a progress dialog and creates an empty row
 * adapter on the UI thread, doInBackground only builds the REST adapter, and onPostExecute sends
 * the first category request. Each next request is sent from the previous one's success callback,
 * so rows are added in channelIds order with at most one request in flight. A failed request or a
 * status other than 1 shows an error dialog and ends the chain.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.LiveTvPresenter;
import com.syretix.obdelor.api.LiveTVApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.fragment.LiveTvPlayerRowsFragment;
import com.syretix.obdelor.model.livetv.ListLiveTV;
import com.syretix.obdelor.model.livetv.LiveTV;
import com.calverex.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class PrefetchTvTask extends AsyncTask {
    private BaseTrackedActivity activity;
    LiveTvPlayerRowsFragment rowView;
    /**
     * Static, so it is shared beyond this task; each new task replaces it, and slots 0 to 2 get
     * the channel lists in channelIds order.
     */
    public static List<LiveTV>[] channelLists;
    public PrefetchTvTask(BaseTrackedActivity activity, LiveTvPlayerRowsFragment rowView) {
        this.activity = activity;
        this.rowView = rowView;
        channelLists = new List[4];
    }
    ArrayObjectAdapter rowAdapter;
    private RestAdapter restAdapter;
    private String taskName = "LiveTvTask";
    int retryCount = 0;
    AlertDialogHelper loadingDialog;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources().getString(R.string.loading_data));
        rowAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    }

    @Override
    public Object doInBackground(Object[] params) {
        // onPostExecute runs only after this returns, so loadChannels always finds the adapter
        // set.
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        loadChannels(channelIds[channelIndex]);
    }

    String [] channelIds = new String[]{"81","112","3"};
    /**
     * Points at the category in flight and advances only after its row is added.
     */
    int channelIndex = 0;

    // Loads the three channel categories in turn, then starts the movie and show tasks
    private void loadChannels(String categoryId){
        restAdapter.create(LiveTVApi.class).getData(ApiRequests.buildCategoryRequest(categoryId), new Callback<ListLiveTV>() {
            @Override
            public void success(ListLiveTV listChannels, Response response) {
                // Any status other than 1 shows the server's message instead and stops the chain.
                if (listChannels.getStatus().toString().equalsIgnoreCase("1")) {
                    List<LiveTV> chs = listChannels.getData();
                    // No channels count as an empty row, so the chain goes on.
                    if (chs == null)
                        chs = new ArrayList<LiveTV>();
                    if(chs != null) {
                        channelLists[channelIndex] = chs;

                        LiveTvPresenter cardPresenter = new LiveTvPresenter();
                        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
                        for (int j = 0; j < chs.size(); j++) {
                            listRowAdapter.add(chs.get(j));
                        }
                        // Header ids run from 1 to 3 and names come from liveTvCategories at the
                        // same index, so that list must hold at least three entries in channelIds
                        // order.
                        HeaderItem categories = new HeaderItem(channelIndex + 1, ApiRequests.liveTvCategories.get(channelIndex).getCategoryName());
                        rowAdapter.add(new ListRow(categories, listRowAdapter));
                        // Indexes 0 and 1 request the next id. At index 2 the rows for 81, 112 and
                        // 3 are all in, and the adapter goes to the fragment.
                        if (channelIndex < 2) {
                            channelIndex++;
                            loadChannels(channelIds[channelIndex]);
                        } else {
                            rowView.setAdapter(rowAdapter);
                            new MoviesTask(activity).execute();
                            new ShowListTask(activity).execute();
                        }
                        // Runs right after the next request is sent, since that call answers later
                        // in a callback, so the progress dialog closes once the first category
                        // arrives.
                        if (loadingDialog != null)
                            AlertDialogHelper.dismissCurrent();
                    }
                } else {
                    if (loadingDialog != null)
                        AlertDialogHelper.dismissCurrent();
                    loadingDialog.showErrorDialog(activity.getResources().getString(R.string.connect_lost), listChannels.getMessage());
                }

            }
            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null)
                    AlertDialogHelper.dismissCurrent();
                // A failure at any category ends the chain before setAdapter, which runs only
                // after the third row.
                loadingDialog.showErrorDialog(activity.getResources().getString(R.string.connect_lost), activity.getResources().getString(R.string.message_network_not_conntected));
            }
        });
    }
}
