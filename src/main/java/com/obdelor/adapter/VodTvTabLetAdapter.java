package com.obdelor.adapter;

import android.app.Activity;

import com.obdelor.model.VodTvModel;

import java.util.ArrayList;

/**
 * VOD channel names, the chosen channel apart.
 */
public class VodTvTabLetAdapter extends TextRowAdapter<VodTvModel> {

	public VodTvTabLetAdapter(ArrayList<VodTvModel> _listVod, Activity _activity, int _itemChoise) {
		super(_listVod, _activity, _itemChoise);
	}

	/**
	 * Takes effect on the next redraw of the rows.
	 */
	public void setItemChoise(int itemChoise) {
		this.itemChoise = itemChoise;
	}

	@Override
	protected String getText(VodTvModel item) {
		return item.getName();
	}
}
