/*
 * Opens the system share chooser with a fixed plain-text message and subject each time its
 * activity is created, over an otherwise empty rows view. onCreateView runs first and only sizes
 * that view.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.BaseTrackedActivity;

@SuppressLint("ValidFragment")
public final class ShareRowsFragment extends RowsFragment {
	ShareRowsFragment selfFragment = this;
	private BaseTrackedActivity activity;
	public ShareRowsFragment(BaseTrackedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ACTION_SEND with type text/plain lets any app that accepts shared text appear in the
		// chooser titled "Share".
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "http://www.video-portal.example";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and enjoy!!!!");
		startActivity(Intent.createChooser(sharingIntent, "Share"));		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Widens the view like the other rows screens: 300 dp in pixels is subtracted from the
		// right margin, for example 600 at density 2.0.
		int sizeOfPx = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300,
				getResources().getDisplayMetrics()));
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
		margin.rightMargin = margin.rightMargin - sizeOfPx;
		rootView.setLayoutParams(margin);

		return rootView;
	}

}
