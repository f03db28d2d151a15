/*
 * Builds three leanback rows of live TV channels, one per entry in categoryIds, and gives them to
 * the fragment once the third is added. doInBackground only creates the Retrofit adapter, and
 * onPostExecute starts loadCategory with the first id. loadCategory handles one category at a
 * time. It uses PrefetchTvTask's static list at the same index when set, or else requests the
 * category from the server. Then it advances categoryIndex and calls itself for the next id. Rows
 * are therefore added in order. A failed or non-"1" response stops the chain and shows an error
 * dialog.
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
import com.syretix.obdelor.fragment.CalendarRowsFragment;
import com.syretix.obdelor.model.livetv.ListLiveTV;
import com.syretix.obdelor.model.livetv.LiveTV;
import com.calverex.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class LiveTvTask extends AsyncTask {
	private String tag = "LiveTvTask";
	AlertDialogHelper loadingDialog;
	private RestAdapter restAdapter;
	ArrayObjectAdapter rowsAdapter;
	private BaseTrackedActivity activity;
	
	int rowCount = 0;
	CalendarRowsFragment rowsView;
	
	/**
	 * PrefetchTvTask.channelLists, ApiRequests.liveTvCategories and this array are all read with
	 * the same categoryIndex, so their order must match.
	 */
	String[] categoryIds = {"81", "112", "3"};
	int categoryIndex = 0;
	
	public LiveTvTask(BaseTrackedActivity a, CalendarRowsFragment fragment) {
		activity = a;
		rowsView = fragment;
		
	}
	

	/**
	 * categoryId is used only for the server request. The prefetched path and the header both use
	 * categoryIndex.
	 */
	private void loadCategory(String categoryId){
		// use the prefetched channel list when there is one, otherwise ask the server
		if(PrefetchTvTask.channelLists[categoryIndex] != null){
			LiveTvPresenter presenter = new LiveTvPresenter();		
			ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
			
			for (int i = 0; i < PrefetchTvTask.channelLists[categoryIndex].size(); ++i) {
					listRowAdapter.add(PrefetchTvTask.channelLists[categoryIndex].get(i));
			}
			// Header ids start at 1: categoryIndex 0, 1 and 2 give ids 1, 2 and 3.
			HeaderItem rowHeader = new HeaderItem(categoryIndex + 1, ApiRequests.liveTvCategories.get(categoryIndex).getCategoryName());
			rowsAdapter.add(new ListRow(rowHeader, listRowAdapter));

			// The cached path recurses synchronously, so three cached lists build every row in one
			// call. The return keeps the server request below from also running.
			if(categoryIndex < 2){
				categoryIndex++;
				loadCategory(categoryIds[categoryIndex]);
			}
			else{
				rowsView.setAdapter(rowsAdapter);
			}
			
			return;
		}
		
		restAdapter.create(LiveTVApi.class).getData(ApiRequests.buildCategoryRequest(categoryId), new Callback<ListLiveTV>() {
			
			@Override
			public void success(ListLiveTV tv, Response res) {
				if (tv.getStatus().toString().equalsIgnoreCase("1")) {
					List<LiveTV> liveTvList = tv.getData();
					// A null data list adds no row and does not advance, so the chain ends here
					// without giving the adapter to the fragment.
					if(liveTvList != null){
						LiveTvPresenter presenter = new LiveTvPresenter();		
						ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
						
						for (int i = 0; i < liveTvList.size(); ++i) {
								listRowAdapter.add(liveTvList.get(i));
						}
						HeaderItem rowHeader = new HeaderItem(categoryIndex + 1, ApiRequests.liveTvCategories.get(categoryIndex).getCategoryName());
						rowsAdapter.add(new ListRow(rowHeader, listRowAdapter));

					
									
						if(categoryIndex < 2){
							categoryIndex++;
							loadCategory(categoryIds[categoryIndex]);
						}
						else{
							rowsView.setAdapter(rowsAdapter);
						}
					}
					
				}
				else {
					if(loadingDialog != null)
						AlertDialogHelper.dismissCurrent();
					
					// The server message is shown under the connect_lost title, and categoryIndex
					// stays where it was.
					loadingDialog.showErrorDialog(activity
							.getResources().getString(
									R.string.connect_lost), tv.getMessage());
					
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
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        
        loadingDialog = new AlertDialogHelper(activity);
        // Created before onPostExecute so every cached step and callback adds to the same adapter.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
	}
	
	@Override
	public Object doInBackground(Object[] params){

        restAdapter = HtvApplication.createRestAdapter(activity);		    
		
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Object result){

		loadCategory(categoryIds[categoryIndex]);
		
	}
	
}
