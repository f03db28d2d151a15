/*
 * Runs a search once the fragment's activity is created. onCreateView finds the result grid and
 * publishes the progress bar in a static field. onActivityCreated then passes the grid, the
 * caller's message view, the query and the search type to a SearchTask.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.syretix.obdelor.task.SearchTask;
import com.calverex.R;

@SuppressLint("ValidFragment")
public final class SearchResultsFragment extends Fragment {	

	private BaseTrackedActivity activity;
	private TextView messageView;
	private TVGridView resultGrid;
	String query;
	int searchType;
	/**
	 * Static, so each inflation of this fragment replaces it with that fragment's own progress
	 * bar.
	 */
	public static ProgressBar progressBar;
	
	public SearchResultsFragment(BaseTrackedActivity activity,
								 TextView messageView, String query, int searchType) {
		super();
		this.activity = activity;
		this.messageView = messageView;
		this.query = query;
		this.searchType = searchType;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An empty query "" starts no task, and a null query throws here.
		if (!this.query.equalsIgnoreCase("")) {
			new SearchTask(activity, messageView, resultGrid, query, searchType)
					.execute();
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);	
		
		resultGrid = (TVGridView) view.findViewById(R.id.search_show);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
		return view;
	}
}
