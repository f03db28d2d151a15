/*
 * Shows the about screen. onCreateView inflates the layout, finds both web views and hides them;
 * onActivityCreated then hands the activity and both views to a ContactTask and starts it. The
 * order matters: onCreateView runs first, so the task receives views that are already found and
 * hidden.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.task.ContactTask;
import com.calverex.R;

@SuppressLint("ValidFragment")
public final class AboutFragment extends Fragment {

	private BaseTrackedActivity activity;
	WebView primaryWebView;
	WebView secondaryWebView;

	public AboutFragment(BaseTrackedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new ContactTask(activity, primaryWebView, secondaryWebView).execute();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_about, container, false);
		secondaryWebView = (WebView) view.findViewById(R.id.webView2);
		primaryWebView = (WebView) view.findViewById(R.id.webView);
		// Both views start invisible, and nothing in this class makes them visible again.
		primaryWebView.setVisibility(WebView.INVISIBLE);

		secondaryWebView.setVisibility(WebView.INVISIBLE);
		return view;
	}
}
