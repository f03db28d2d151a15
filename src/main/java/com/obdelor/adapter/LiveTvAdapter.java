/*
 * Pages a live-channel list through a ViewPager, 18 channels per page. Each page is a GridView
 * backed by a LiveTvItemAdapter over that page's slice of the shared list. The page count is fixed
 * in the constructor, so later changes to the list do not change getCount. Each page view is its
 * own key: instantiateItem adds and returns it, isViewFromObject compares by equals, and
 * destroyItem removes it.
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
import com.obdelor.model.LiveTvModel;
import com.calverex.R;

import java.util.ArrayList;

public class LiveTvAdapter extends PagerAdapter {
	
	private ArrayList<LiveTvModel> listLive;
	private int pageCount;
	private LayoutInflater inflater;
	private Activity activity;
	
	/**
	 * Ceiling division by the per-page size (this parameter shadows the pageCount field). 40 items
	 * give 2 full pages plus 1, so 3; 36 give 2; 1 to 18 give 1; 0 gives 0.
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
	
	public LiveTvAdapter(ArrayList<LiveTvModel> _listLive, Activity _activity) {
		listLive = _listLive;
		activity = _activity;
		inflater = _activity.getLayoutInflater();
		pageCount = getTotalPage(listLive.size(), 18);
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
		View imageLayout = inflater.inflate(R.layout.item_livetv_channel_layout, null);
		GridView gvLive = (GridView) imageLayout.findViewById(R.id.gvLiveTv);
		
		int from, to;
		// Every page but the last takes a full 18. The last runs to the list end; with 40 items,
		// page 2 covers 36 to 40.
		if (position < (pageCount - 1)) {
			from = position * 18;
			to = (position * 18) + 18;
		} else {
			from = position * 18;
			to = listLive.size();
		}
		
		// At 1920 by 1080 this gives 252-pixel columns and 60-pixel row spacing.
		gvLive.setColumnWidth((int) (((CustomFragmentActivity)activity).width/7.59));
		gvLive.setVerticalSpacing(((CustomFragmentActivity)activity).height/18);
		gvLive.setAdapter(new LiveTvItemAdapter(listLive, activity, from, to));
		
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
