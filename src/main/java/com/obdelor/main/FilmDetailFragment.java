/*
 * Builds the episode screen from the film model shared through ObdeLorControllerLib. onCreateView
 * inflates the layout, finds the views and then fills them, in that order because initData writes
 * to the views that initField found. The pager receives an adapter only when the episode list has
 * at least one entry, so an empty list leaves it without one. The pager sits inside a
 * pull-to-refresh wrapper, which getViewPager unwraps.
 */
package com.obdelor.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdelor.adapter.FilmDetailAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.PullToRefreshViewPager;
import com.obdelor.model.FilmDetailModel;
import com.calverex.R;

/**
 * Shows the episodes of the film in ObdeLorControllerLib's current FilmDetailModel.
 */
public class FilmDetailFragment extends Fragment {
    private FilmDetailModel filmDetailModel;
    private TextView tvTitleFilm;
    private PullToRefreshViewPager pagerEpisode;
    private FilmDetailAdapter filmDetailAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.film_detail_layout, container, false);
	initField(view);
	initData();
	return view;
    }

    private void initData() {
	// The model is read each time the view is created, so it must be set in ObdeLorControllerLib
	// before this screen opens.
	filmDetailModel = ObdeLorControllerLib.getInstance().getFilmDetailModel();
	tvTitleFilm.setText(filmDetailModel.getName());
	tvTitleFilm.setTextSize(20);
	if (filmDetailModel.getListEpisode().size() > 0) {
	    filmDetailAdapter = new FilmDetailAdapter(filmDetailModel.getListEpisode(), getActivity(), filmDetailModel.getPermission());
	    getViewPager().setAdapter(filmDetailAdapter);
	}
    }

    private ViewPager getViewPager() {
	return pagerEpisode.getRefreshableView();
    }

    private void initField(View view) {
	tvTitleFilm = (TextView) view.findViewById(R.id.tvTitleFilm);
	pagerEpisode = (PullToRefreshViewPager) view.findViewById(R.id.pagerEpisode);
    }
}
