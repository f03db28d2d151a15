/*
 * Shows CategoryLiveEntity names as tabs, using the same row layout as the date-tab adapters. The
 * highlighted index is set at construction or through setItemSelection, and getView compares each
 * position against it.
 */
package com.obdelor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdelor.entity.CategoryLiveEntity;
import com.calverex.R;

import java.util.ArrayList;

public class CateVodAdapter extends BaseAdapter{
	
	private ArrayList<CategoryLiveEntity> listCate;
	
	private TextView tvNameCate;
	private LinearLayout divide_category;
	
	
	private int itemSelection = 0;
	
	public CateVodAdapter( ArrayList<CategoryLiveEntity> _listListCate, int posSelected) {
		listCate = _listListCate;
		itemSelection = posSelected;
	}
	
	@Override
	public int getCount() {
		return listCate.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setItemSelection(int itemSelection) {
		this.itemSelection = itemSelection;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_item_vodtv_catetime_layout, null);
		
		tvNameCate = (TextView) retval.findViewById(R.id.tvCateName);
		divide_category = (LinearLayout) retval.findViewById(R.id.divide_category);

		tvNameCate.setText(listCate.get(position).getsNameCate());
		// The selected row gets the accent colour and a visible divider.
		if (itemSelection == position) {
			tvNameCate.setTextColor(Color.rgb(255, 98, 34));
			divide_category.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows use grey text, and their divider is GONE.
			tvNameCate.setTextColor(Color.rgb(127, 127, 127));
			divide_category.setVisibility(View.GONE);
		}
		// Applied to every row after styling. setTextSize(float) interprets the value in scaled
		// pixels.
		tvNameCate.setTextSize(20);
		return retval;
	}
}
