package com.obdelor.adapter;

import android.app.Activity;

import com.obdelor.model.LiveTvProgramModel;

import java.util.ArrayList;

/**
 * Programmes of one schedule day, each as its begin time and name.
 */
public class ProgramLiveCalendarAdapter extends TextRowAdapter<LiveTvProgramModel> {

	public ProgramLiveCalendarAdapter(ArrayList<LiveTvProgramModel> _listProgram, Activity _activity) {
		super(_listProgram, _activity, -1);
	}

	@Override
	protected String getText(LiveTvProgramModel item) {
		return item.getBeginTime() + "  " + item.getName();
	}
}
