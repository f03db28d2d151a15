/*
 * Pages a show list through a ViewPager, 12 shows per page in a four-column GridView. Each page is
 * backed by a ShowTvItemAdapter over its slice of the shared list. The page count is computed once
 * in the constructor. Each page view serves as its own key for isViewFromObject and destroyItem.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.ShowTvModel;
import com.calverex.R;

import java.util.ArrayList;

public class ShowTvAdapter extends PagerAdapter {
	
	private ArrayList<ShowTvModel> listShow;
	private int pageCount;
	private LayoutInflater inflater;
	private Activity activity;
	
	/**
	 * Ceiling division by the per-page size, which shadows the pageCount field. 25 shows give 2
	 * full pages plus 1, so 3; 24 give 2; 1 to 12 give 1; none gives 0.
	 */
	private int getTotalPage(int total, int pageCount) {
		int totalPage = 0;
		if (total > pageCount) {
			if (total % pageCount != 0) {
				totalPage = total / pageCount + 1;
			} else {
				totalPage = total / pageCount;
			}
		} else if (total > 0) {
			totalPage = 1;
		}
		return totalPage;
	}
	
	public ShowTvAdapter(ArrayList<ShowTvModel> _listShow, Activity _activity) {
		listShow = _listShow;
		activity = _activity;
		inflater = _activity.getLayoutInflater();
		pageCount = getTotalPage(listShow.size(), 12);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_film_newest_layout, null);
		GridView gvLive = (GridView) imageLayout.findViewById(R.id.gvFilm);
		gvLive.setNumColumns(4);
		
		int from, to;
		// The last page takes the remainder; with 25 shows, page 2 covers 24 to 25.
		if (position < (pageCount - 1)) {
			from = position * 12;
			to = (position * 12) + 12;
		} else {
			from = position * 12;
			to = listShow.size();
		}
		
		// Column width matches the cell width set in ShowTvItemAdapter. At 1920 by 1080 that is
		// 289 pixels, with 49-pixel vertical and 54-pixel horizontal spacing, both taken from the
		// height.
		gvLive.setColumnWidth((int) (((CustomFragmentActivity)activity).width/6.64));
		gvLive.setVerticalSpacing(((CustomFragmentActivity)activity).height/22);
		gvLive.setHorizontalSpacing(((CustomFragmentActivity)activity).height/20);
		gvLive.setAdapter(new ShowTvItemAdapter(listShow, activity, from, to));
		
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
