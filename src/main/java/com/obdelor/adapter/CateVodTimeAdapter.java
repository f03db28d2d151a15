/*
 * Builds date tabs from VodTvDetailModel entries, labelling each with a day prefix and the first
 * two slash-separated parts of its date. The rules match the live-TV date tabs, except that the
 * special HN- prefix goes to the last entry instead of the first. Selection is set at construction
 * or with setItemSelection and is applied as rows are drawn.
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

import com.obdelor.model.VodTvDetailModel;
import com.calverex.R;

import java.util.ArrayList;

public class CateVodTimeAdapter extends BaseAdapter{
	
	private ArrayList<VodTvDetailModel> listCate;
	
	private TextView tvNameCate;
	private LinearLayout divide_category;
	
	
	private int itemSelection = 0;
	
	public CateVodTimeAdapter(Activity activity, ArrayList<VodTvDetailModel> _listListCate, int posSelected) {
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
		
		// "a/b/c" yields "a/b". A date with fewer than two parts throws on the index, the
		// exception is swallowed, and time stays empty.
		String[] separated = listCate.get(position).getDate().split("/"); 
		String time = "";
		try {
			 time = separated[0] + "/" + separated[1];
		} catch (Exception e) {
		}
		// Here the last row, not the first, gets HN-. With 7 entries, position 6 does, even if its
		// day value is "8".
		if (position == listCate.size() - 1) {
			tvNameCate.setText("HN-" + time);
		} else if(listCate.get(position).getDayInWeek().equalsIgnoreCase("8")){
			tvNameCate.setText("CN-" + time);
		} else {
			
			tvNameCate.setText("T" + listCate.get(position).getDayInWeek() + "-" + time);
		}
		// The selected row gets the accent colour and a shown divider. Others get black text and a
		// GONE divider.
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
