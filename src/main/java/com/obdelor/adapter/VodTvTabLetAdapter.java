package com.obdelor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdelor.model.VodTvModel;

import java.util.ArrayList;

/**
 * VOD channel names; the chosen channel is orange, the others white.
 */
public class VodTvTabLetAdapter extends BaseAdapter {

	private ArrayList<VodTvModel> listVod;
	private Activity activity;
	private int itemChoise;

	public VodTvTabLetAdapter(ArrayList<VodTvModel> _listVod, Activity _activity, int _itemChoise) {
		listVod = _listVod;
		activity = _activity;
		itemChoise = _itemChoise;
	}

	/**
	 * Takes effect on the next redraw of the rows.
	 */
	public void setItemChoise(int itemChoise) {
		this.itemChoise = itemChoise;
	}

	@Override
	public int getCount() {
		return listVod.size();
	}

	@Override
	public Object getItem(int position) {
		return listVod.get(position);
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
		TextView tvName = (TextView) convertView;
		tvName.setText(listVod.get(position).getName());
		tvName.setTextColor(position == itemChoise ? Color.rgb(255, 98, 34) : Color.WHITE);
		return convertView;
	}
}
