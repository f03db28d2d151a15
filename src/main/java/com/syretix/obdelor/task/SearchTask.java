/*
 * Runs a keyword search and fills a grid with the results while updating a result-count label.
 * onPreExecute clears the grid, shows the static progress bar on SearchResultsFragment and builds
 * a four-column vertical layout manager. doInBackground creates the RestAdapter, and onPostExecute
 * sends the search request asynchronously. Both callbacks hide the progress bar. Success writes
 * the count and binds a SearchResultAdapter, while failure shows a long toast.
 */
package com.syretix.obdelor.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.SearchResultAdapter;
import com.syretix.obdelor.api.SearchAPI;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.fragment.SearchResultsFragment;
import com.syretix.obdelor.model.Search.ListSearch;
import com.syretix.obdelor.model.Search.SearchEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SearchTask extends AsyncTask<Object, String, Object> {
    BaseTrackedActivity activity;
    TVGridView gridView;
    GridLayoutManager layoutManager;
    SearchResultAdapter adapter;
    List<SearchEntity> results;
    TextView resultCount;
    private RestAdapter restAdapter;
    SearchAPI searchApi;
    /**
     * Passed unchanged to both the request builder and SearchResultAdapter.
     */
    int searchType;
    private String tag = "NewestMoviesTask";
    private String keyword = "";
    int delayMillis = 0;

    public SearchTask(BaseTrackedActivity activity,
                      TextView resultCount, TVGridView gridView, String keyword, int searchType) {
        super();
        this.activity = activity;
        this.gridView = gridView;
        this.keyword = keyword;
        this.searchType = searchType;
        this.resultCount = resultCount;
    }

    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onPostExecute(Object result) {
        searchApi = restAdapter.create(SearchAPI.class);

        // The keyword and search type go into the request as given; the type is also passed to
        // the adapter.
        searchApi.getData(ApiRequests.buildSearchRequest(keyword, searchType),
                new Callback<ListSearch>() {

                    @Override
                    public void failure(RetrofitError arg0) {
                        // On failure only the bar is hidden and a toast is shown; the count label
                        // and the grid keep their previous state.
                        SearchResultsFragment.progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.message_network_not_conntected),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void success(ListSearch item,
                                        Response response) {
                        // progressBar is a static field on SearchResultsFragment, so it must be
                        // set before a reply arrives. Every reply hides it.
                        SearchResultsFragment.progressBar.setVisibility(View.GONE);

                        if (item.getStatus().toString()
                                .equalsIgnoreCase("1")) {
                            results = item.getData();
                            if (results != null) {
                                delayMillis += 3000;
                                // The label shows results.size() followed by a fixed suffix, so a
                                // list of 12 entries writes "12" and then the suffix.
                                resultCount.setText(results.size() + " k\u1ebft qu\u1ea3.");
                                gridView.setVisibility(View.VISIBLE);
                                adapter = new SearchResultAdapter(
                                        activity, results, gridView, searchType);
                                gridView.setLayoutManager(layoutManager);
                                gridView.setAdapter(adapter);
                            } else {
                                // A null list and a status other than "1" both write the zero
                                // count, and the grid is not made visible in either case.
                                resultCount.setText("0 k\u1ebft qu\u1ea3.");
                                return;
                            }
                        } else {
                            resultCount.setText("0 k\u1ebft qu\u1ea3.");
                        }

                    }
                });

    }

    @Override
    public void onPreExecute() {
        // Old result views are cleared before the new request, and the grid is made visible again
        // only on a successful reply with data.
        gridView.removeAllViews();
        SearchResultsFragment.progressBar.setVisibility(View.VISIBLE);
        // With four columns per row, 10 results fill three rows of 4, 4 and 2.
        layoutManager = new GridLayoutManager(activity, 4,
                GridLayoutManager.VERTICAL, false);
    }

}
