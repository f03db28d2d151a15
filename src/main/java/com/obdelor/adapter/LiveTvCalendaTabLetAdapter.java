package com.obdelor.adapter;

import android.app.Activity;

import com.obdelor.model.LiveTvModel;

import java.util.ArrayList;

/**
 * Schedule channel names, the chosen channel apart.
 */
public class LiveTvCalendaTabLetAdapter extends TextRowAdapter<LiveTvModel> {

	public LiveTvCalendaTabLetAdapter(ArrayList<LiveTvModel> _listLive, Activity _activity, int _itemChoise) {
		super(_listLive, _activity, _itemChoise);
	}

	/**
	 * Takes effect on the next redraw of the rows.
	 */
	public void setItemChoise(int itemChoise) {
		this.itemChoise = itemChoise;
	}

	@Override
	protected String getText(LiveTvModel item) {
		return item.getName();
	}
}
