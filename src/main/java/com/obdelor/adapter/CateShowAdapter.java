/*
 * Lists CategoryShowModel names, highlights the selected index, and reports taps back through
 * OnclickInterface. A tap only forwards the row position. The highlight moves only when
 * setItemSelection is called and the list redraws, since getView compares each position with
 * getItemSelection().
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

import com.obdelor.libs.OnclickInterface;
import com.obdelor.model.CategoryShowModel;
import com.calverex.R;

import java.util.ArrayList;

public class CateShowAdapter extends BaseAdapter{
	
	private ArrayList<CategoryShowModel> listCate;
	
	private TextView tvNameCate;
	private LinearLayout divide_category;
	
	/**
	 * Receives the tapped row's position. It is dereferenced on every click, so it must be
	 * non-null before any row is tapped.
	 */
	private OnclickInterface onClickInterface;
	
	private int itemSelection = 0;
	
	public CateShowAdapter(Activity activity, ArrayList<CategoryShowModel> _listListCate, int posSelected, OnclickInterface _onClickInterface) {
		listCate = _listListCate;
		itemSelection = posSelected;
		onClickInterface = _onClickInterface;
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

	public int getItemSelection() {
		return this.itemSelection;
	}	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film_category_layout, null);
		tvNameCate = (TextView) retval.findViewById(R.id.tvCateName);
		divide_category = (LinearLayout) retval.findViewById(R.id.divide_category);
		
		tvNameCate.setText(listCate.get(position).getNameCate());
		
		if (getItemSelection() == position) {
			tvNameCate.setTextColor(Color.rgb(255, 98, 34));
			divide_category.setVisibility(View.VISIBLE);
		} else{
			tvNameCate.setTextColor(Color.rgb(255, 255, 255));
			divide_category.setVisibility(View.GONE);
		}
		
		// Each freshly inflated row gets its own listener, bound to that row's position.
		retval.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickInterface.onClickInterface(position);
			}
		});
		
		return retval;
	}
}
