/*
 * Splits an episode list into ViewPager pages of ten. Each page is a five-column GridView backed
 * by a FilmDetailItemAdapter over one index range of the shared list. The page count is computed
 * once in the constructor, so later list changes do not alter getCount. The activity must be a
 * CustomFragmentActivity, whose width and height size the grid. The permission string is passed
 * unchanged to every page's adapter.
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
import com.obdelor.model.FilmDetailModel;
import com.calverex.R;

import java.util.ArrayList;

public class FilmDetailAdapter extends PagerAdapter {

	private ArrayList<FilmDetailModel.EpisodeModel> listEpisode;
	private LayoutInflater inflater;
	private int pageCount;

	private Activity activity;
	
	/**
	 * Rounds up for positive totals. A total of 23 with pageCount 10 gives 2 + 1 = 3. A total of
	 * 10 is not above 10, so it falls to the second branch and gives 1. A total of 0 or less gives
	 * 0.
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
	private String permisssion;
	public FilmDetailAdapter(ArrayList<FilmDetailModel.EpisodeModel> _listEpisode, Activity _activity, String permisssion) {
		listEpisode = _listEpisode;
		activity = _activity;
		inflater = _activity.getLayoutInflater();
		
		this.permisssion = permisssion;
		
		pageCount = getTotalPage(listEpisode.size(), 10);
	}
	
	/**
	 * Removes the page view that instantiateItem added; the object is that same view.
	 */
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
		View imageLayout = inflater.inflate(R.layout.item_film_newest_layout,null);
		GridView gvLive = (GridView) imageLayout.findViewById(R.id.gvFilm);
		
		int from = 0;
		int to = 0;
		gvLive.setNumColumns(5);
		// Every page but the last covers ten items, and the last page runs to the list end. With
		// 23 episodes, page 1 covers 10..20 and page 2 covers 20..23, so its grid shows 3 tiles.
		if (position < pageCount - 1) {
			from = position * 10;
			to = position * 10 + 10;
		} else {
			from = position * 10;
			to = listEpisode.size();
		}
		
		// Column width and spacing are derived from the activity's screen width and height. The
		// item adapter uses the same width divisor for its tiles.
		gvLive.setColumnWidth((int) (((CustomFragmentActivity)activity).width / 6.66 ));
		gvLive.setVerticalSpacing(((CustomFragmentActivity)activity).height / 22);
		gvLive.setHorizontalSpacing(((CustomFragmentActivity)activity).height / 20);
		gvLive.setAdapter(new FilmDetailItemAdapter(listEpisode, activity, from, to, permisssion));
		
		
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by comparing the pager's view with the layout returned from
		// instantiateItem.
		return view.equals(object);	}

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
