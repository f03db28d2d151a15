package com.obdelor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdelor.model.LiveTvProgramModel;

import java.util.ArrayList;

/**
 * Programmes of one schedule day, each as its begin time and name.
 */
public class ProgramLiveCalendarAdapter extends BaseAdapter {

	private ArrayList<LiveTvProgramModel> listProgram;
	private Activity activity;

	public ProgramLiveCalendarAdapter(ArrayList<LiveTvProgramModel> _listProgram, Activity _activity) {
		listProgram = _listProgram;
		activity = _activity;
	}

	@Override
	public int getCount() {
		return listProgram.size();
	}

	@Override
	public Object getItem(int position) {
		return listProgram.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView tvProgram = (TextView) convertView;
		tvProgram.setText(listProgram.get(position).getBeginTime() + "  " + listProgram.get(position).getName());
		tvProgram.setTextColor(Color.WHITE);
		return convertView;
	}
}
