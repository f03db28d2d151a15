/*
 * Shows one VOD day's programmes as text rows, with the highlighted row taken from the app-wide
 * indexSelectionProgram. A tap writes that index and the programme's play URL into the shared
 * application object, clears the activity's isResetVod flag, and asks for screen 4, which
 * FragmentFactory maps to the video view.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.VodTvProgramModel;

import java.util.ArrayList;

/**
 * Programmes of one VOD day. Tapping one plays its play_url and records it as the selected
 * programme, which VodTvFragment restores when it is shown again.
 */
public class ProgramVodAdapter extends TextRowAdapter<VodTvProgramModel> {

	public ProgramVodAdapter(ArrayList<VodTvProgramModel> _listProgram, Activity _activity) {
		// The highlighted row is read once here, because this class offers no setter to change
		// itemChoise later.
		super(_listProgram, _activity, Utilities.getGlobalVariable(_activity).indexSelectionProgram);
	}

	@Override
	protected String getText(VodTvProgramModel item) {
		return item.getBeginTime() + "  " + item.getName();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.getGlobalVariable(activity).indexSelectionProgram = position;
				Utilities.getGlobalVariable(activity).linkVideo = list.get(position).getUrlPlay();
				((CustomFragmentActivity) activity).isResetVod = false;
				((CustomFragmentActivity) activity).replaceFragment(4);
			}
		});
		return convertView;
	}
}
