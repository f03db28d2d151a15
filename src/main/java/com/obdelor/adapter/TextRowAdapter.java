/*
 * Base adapter for lists whose rows are a single TextView: subclasses supply only each item's
 * text, while count, item and id come straight from the list and its positions. itemChoise is the
 * one highlighted position; -1, as ProgramLiveCalendarAdapter passes, matches no row.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of one line of text each; the chosen row is orange, the others white.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	protected ArrayList<T> list;
	protected Activity activity;
	protected int itemChoise;

	protected TextRowAdapter(ArrayList<T> _list, Activity _activity, int _itemChoise) {
		list = _list;
		activity = _activity;
		itemChoise = _itemChoise;
	}

	protected abstract String getText(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are; only a missing row is inflated from the
			// platform's one-line layout, whose root is the TextView cast below.
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView tvText = (TextView) convertView;
		tvText.setText(getText(list.get(position)));
		tvText.setTextColor(position == itemChoise ? Color.rgb(255, 98, 34) : Color.WHITE);
		return convertView;
	}
}
