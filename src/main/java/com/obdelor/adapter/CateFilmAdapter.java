/*
 * Supplies rows for a list of plain category name strings and marks one position as selected. The
 * selected position is fixed at construction because this adapter has no setter. Each getView call
 * inflates a row, writes the name, and styles the row by comparing its position against that
 * selection.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.R;

import java.util.ArrayList;

public class CateFilmAdapter extends BaseAdapter{
	
	private ArrayList<String> listCate;
	
	private TextView tvNameCate;
	private LinearLayout divide_category;
	
	
	/**
	 * Index of the highlighted row. A value outside 0..getCount()-1, such as -1, leaves every row
	 * unhighlighted.
	 */
	private int itemSelection = 0;
	
	public CateFilmAdapter(Activity activity, ArrayList<String> _listListCate, int posSelected) {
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

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film_category_layout, null);
		tvNameCate = (TextView) retval.findViewById(R.id.tvCateName);
		divide_category = (LinearLayout) retval.findViewById(R.id.divide_category);
		
		tvNameCate.setText(listCate.get(position));
		// Only the row equal to itemSelection gets the accent text colour and a visible divider.
		// Every other row gets white text, and its divider is GONE so it takes no space.
		if (itemSelection == position) {
			tvNameCate.setTextColor(Color.rgb(255, 98, 34));
			divide_category.setVisibility(View.VISIBLE);
		} else{
			tvNameCate.setTextColor(Color.rgb(255, 255, 255));
			divide_category.setVisibility(View.GONE);
		}
		return retval;
	}
}
