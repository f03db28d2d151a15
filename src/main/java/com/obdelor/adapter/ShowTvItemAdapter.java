/*
 * Binds one page's slice of shows into cells with an image and a scrolling name, reusing cells
 * through ViewHolder tags. Each bind resizes the image box and the outer cell to the activity's
 * screen size and loads the image through the activity's shared loader. A tap stores the show's
 * absolute list index in the activity, then calls setWaiting on the current fragment, which must
 * implement onMethodWaiting.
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
import com.obdelor.model.ShowTvModel;
import com.calverex.R;

import java.util.ArrayList;

public class ShowTvItemAdapter extends BaseAdapter {
	
	private ArrayList<ShowTvModel> listShow;
	private Activity activity;
	private int fromIndex;
	private int toIndex;
	public ShowTvItemAdapter(ArrayList<ShowTvModel> _listShow, Activity _activity, int _fromIndex, int _toIndex){
		listShow = _listShow;
		activity = _activity;
		fromIndex = _fromIndex;
		toIndex = _toIndex;
	}
	
	@Override
	public int getCount() {
		return toIndex - fromIndex;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the show's id, not the model; getItemId is just the position.
		return listShow.get(fromIndex + position).getId();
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
		// The image box is resized on every bind so recycled cells follow the current screen size;
		// 1920 by 1080 gives 289 by 156 pixels.
		ViewGroup.LayoutParams paramLayout_image = holder.layout_image.getLayoutParams();
		paramLayout_image.width  = (int) (((CustomFragmentActivity)activity).width/6.64);
		paramLayout_image.height = (int) (((CustomFragmentActivity)activity).height/6.9);
		holder.layout_image.setLayoutParams(paramLayout_image);
		
		// The outer cell shares the image width, which matches the grid's column width, and wraps
		// its height to fit the title.
		ViewGroup.LayoutParams paramLayout_movie = holder.layout_movie.getLayoutParams();
		paramLayout_movie.width  = (int) (((CustomFragmentActivity)activity).width/6.64);
		paramLayout_movie.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.layout_movie.setLayoutParams(paramLayout_movie);
		
		((CustomFragmentActivity)activity).imageLoader.displayImage(listShow.get(fromIndex + position).getImage(), holder.imgIcon, ((CustomFragmentActivity)activity).options);
		holder.tvNameFilm.setText(listShow.get(fromIndex + position).getName());
		holder.tvNameFilm.setSelected(true);
		
		// fromIndex is added so the activity gets the index into the full show list, not the index
		// within this page.
		holder.layout_movie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CustomFragmentActivity)activity).indexSelectionShow = position + fromIndex;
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
