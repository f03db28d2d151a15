/*
 * Pages a list of FilmNewestModel entries eight at a time into a ViewPager. Each page is a
 * GridView whose FilmNewestItemAdapter shows one index range of the shared list. The page count is
 * fixed in the constructor. Grid spacing comes from the CustomFragmentActivity height, and column
 * count and width are not set here.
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
import com.obdelor.model.FilmNewestModel;
import com.calverex.R;

import java.util.ArrayList;

public class FilmNewestAdapter extends PagerAdapter {

	private ArrayList<FilmNewestModel> listFilm;
	private LayoutInflater inflater;
	private int pageCount;

	private Activity activity;
	
	/**
	 * Rounds up for positive totals. 17 films give 17 / 8 = 2, plus 1 for the remainder, so 3
	 * pages. 8 films give 1 page, and none give 0.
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
	
	public FilmNewestAdapter(ArrayList<FilmNewestModel> _listFilm, Activity _activity) {
		listFilm = _listFilm;
		activity = _activity;
		inflater = _activity.getLayoutInflater();
		
		pageCount = getTotalPage(listFilm.size(), 8);
	}
	
	/**
	 * Removes the page view that instantiateItem added.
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
		
		// With 17 films the pages span 0..8, 8..16 and 16..17, so the last page holds one film.
		if (position < pageCount - 1) {
			from = position * 8;
			to = position * 8 + 8;
		} else {
			from = position * 8;
			to = listFilm.size();
		}
		
		gvLive.setVerticalSpacing(((CustomFragmentActivity)activity).height / 15);
		gvLive.setHorizontalSpacing(((CustomFragmentActivity)activity).height / 30);
		gvLive.setAdapter(new FilmNewestItemAdapter(listFilm, activity, from, to));
		
		
		((ViewPager) view).addView(imageLayout, 0);
		// The layout is added to the pager and returned as the page object, so isViewFromObject
		// can match it by equality.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
