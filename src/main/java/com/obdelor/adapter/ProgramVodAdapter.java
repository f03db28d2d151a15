package com.obdelor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.VodTvProgramModel;

import java.util.ArrayList;

/**
 * Programmes of one VOD day. Tapping one plays its play_url and records it as the selected
 * programme, which VodTvFragment restores when it is shown again.
 */
public class ProgramVodAdapter extends BaseAdapter {

	private ArrayList<VodTvProgramModel> listProgram;
	private Activity activity;

	public ProgramVodAdapter(ArrayList<VodTvProgramModel> _listProgram, Activity _activity) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView tvProgram = (TextView) convertView;
		tvProgram.setText(listProgram.get(position).getBeginTime() + "  " + listProgram.get(position).getName());
		tvProgram.setTextColor(position == Utilities.getGlobalVariable(activity).indexSelectionProgram
				? Color.rgb(255, 98, 34) : Color.WHITE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.getGlobalVariable(activity).indexSelectionProgram = position;
				Utilities.getGlobalVariable(activity).linkVideo = listProgram.get(position).getUrlPlay();
				((CustomFragmentActivity) activity).isResetVod = false;
				((CustomFragmentActivity) activity).replaceFragment(4);
			}
		});
		return convertView;
	}
}
