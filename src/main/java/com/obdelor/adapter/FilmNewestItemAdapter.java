/*
 * Shows a slice of a shared film list as cells, each with a banner image and a title. Rows are
 * counted from fromIndex up to toIndex, which is exclusive. getView reuses cells through
 * ViewHolder tags and loads banners with the host activity's image loader. A tap writes the film's
 * index in the full list into the activity, then tells the current fragment to wait. The activity
 * must be a CustomFragmentActivity and its current fragment must implement onMethodWaiting,
 * because both are cast unchecked.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelor.libs.onMethodWaiting;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.FilmNewestModel;
import com.calverex.R;

import java.util.ArrayList;

public class FilmNewestItemAdapter extends BaseAdapter {
	
	private ArrayList<FilmNewestModel> listFilm;
	private Activity activity;
	/**
	 * Bounds into listFilm: adapter position p maps to listFilm index fromIndex + p.
	 */
	private int fromIndex;
	private int toIndex;
	
	public FilmNewestItemAdapter(ArrayList<FilmNewestModel> _listFilm, Activity _activity, int _fromIndex, int _toIndex){
		listFilm = _listFilm;
		activity = _activity;
		fromIndex = _fromIndex;
		toIndex = _toIndex;
	}
	
	@Override
	public int getCount() {
		// Slice size; for example from 12 to 20 gives 8 cells.
		return toIndex - fromIndex;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the film's id rather than the model itself.
		return listFilm.get(fromIndex + position).getId();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_page_film_newest_layout, null);
			// Init
			holder.imgIcon		   = (ImageView)convertView.findViewById(R.id.img_item);
			holder.tvNameFilm      = (TextView)convertView.findViewById(R.id.text_title);
			holder.layout_image	   = (RelativeLayout)convertView.findViewById(R.id.lnImage);
			holder.layout_movie	   = (RelativeLayout)convertView.findViewById(R.id.layout_movie);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		((CustomFragmentActivity)activity).imageLoader.displayImage(listFilm.get(fromIndex + position).getBannerImage(), holder.imgIcon, ((CustomFragmentActivity)activity).options);
		holder.tvNameFilm.setText(listFilm.get(fromIndex + position).getTitle());
		// Selected state lets the title scroll when its layout uses marquee ellipsizing.
		holder.tvNameFilm.setSelected(true);
		
		// fromIndex is added so the activity receives the index into the full list, and it is
		// stored before setWaiting runs.
		holder.layout_movie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CustomFragmentActivity)activity).indexSelectionFilm = position + fromIndex;
				((onMethodWaiting)((CustomFragmentActivity)activity).findFragment()).setWaiting();
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout layout_movie;
		RelativeLayout layout_image;
		ImageView imgIcon;
		TextView  tvNameFilm;
	}
}
