/*
 * Builds date tabs from LiveTvDetailModel entries. Each label joins a day prefix to the first two
 * slash-separated parts of the entry's date. The highlighted tab is set at construction and can be
 * moved with setItemSelection. Rows only restyle when the list redraws them, because the selection
 * is read inside getView.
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

import com.obdelor.model.LiveTvDetailModel;
import com.calverex.R;

import java.util.ArrayList;

public class CateLiveCalendaTimeAdapter extends BaseAdapter{
	
	private ArrayList<LiveTvDetailModel> listCate;
	
	private TextView tvNameCate;
	private LinearLayout divide_category;
	
	
	private int itemSelection = 0;
	
	public CateLiveCalendaTimeAdapter(Activity activity, ArrayList<LiveTvDetailModel> _listListCate, int posSelected) {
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
		
		// Splitting a date such as "a/b/c" gives three parts, so time becomes "a/b". With fewer
		// than two parts the index throws, the exception is swallowed, and time stays empty, so
		// the label ends with a bare dash.
		String[] separated = listCate.get(position).getDate().split("/"); 
		String time = "";
		try {
			 time = separated[0] + "/" + separated[1];
		} catch (Exception e) {
		}
		// The first row always gets the HN- prefix whatever its day value. Otherwise a day value
		// of "8" gives CN-, and any other value n gives "Tn-"; for example, "3" gives "T3-".
		if(position == 0) {
			tvNameCate.setText("HN-"+ time);
		}else if(listCate.get(position).getDayInWeek().equalsIgnoreCase("8")){
			tvNameCate.setText("CN-" + time);
			
		}else {
			tvNameCate.setText("T" + listCate.get(position).getDayInWeek() + "-" + time);
		}
		// The selected row uses the accent colour with its divider shown. Other rows use black
		// text and a GONE divider.
		if (itemSelection == position) {
			tvNameCate.setTextColor(Color.rgb(255, 98, 34));
			divide_category.setVisibility(View.VISIBLE);
		} else {
			tvNameCate.setTextColor(Color.rgb(0, 0, 0));
			divide_category.setVisibility(View.GONE);
		}
		return retval;
	}
}
