/*
 * Fills a details panel with the text fields of one DetailsMovies. onResume copies the values from
 * the movie into string fields and then pushes them into the ten text views. onCreateView, which
 * runs before onResume, finds those views and sets them from the same fields. On the first view
 * those fields are still null, so the views start empty until onResume fills them.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.obdelor.model.DetailsMovies.DetailsMovies;
import com.calverex.R;

@SuppressLint("ValidFragment")
public final class MovieInfoFragment extends Fragment {

	View rootView;

	private FragmentActivity activity;
	TextView introView;
	TextView yearView;
	TextView timeView;
	TextView imdbView;
	TextView rateView;
	TextView directorView;
	TextView actorView;
	TextView countryView;
	TextView categoryView;
	TextView tagView;
	DetailsMovies movie;

	/**
	 * Cached copies of the movie's values. They are null until the first onResume and keep their
	 * last values if the view is rebuilt.
	 */
	String introText;
	String publishYear;
	String episodeCount;
	String reviewScore;
	String rating;
	String director;
	String actors;
	String country;
	String category;
	String tags;

	public MovieInfoFragment(FragmentActivity activity,
			DetailsMovies movie) {
		this.activity = activity;
		this.movie = movie;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.details_info, container, false);

		introView = (TextView) rootView.findViewById(R.id.text_info_movies);
		yearView = (TextView) rootView.findViewById(R.id.txt_year);
		timeView = (TextView) rootView.findViewById(R.id.txt_time);
		imdbView = (TextView) rootView.findViewById(R.id.txt_imdb);
		rateView = (TextView) rootView.findViewById(R.id.txt_rate);
		directorView = (TextView) rootView.findViewById(R.id.txt_director);
		actorView = (TextView) rootView.findViewById(R.id.txt_actor);
		countryView = (TextView) rootView.findViewById(R.id.txt_country);
		categoryView = (TextView) rootView.findViewById(R.id.txt_category);
		tagView = (TextView) rootView.findViewById(R.id.txt_tag);

		// TextView shows null as empty text, so on first creation all ten views are blank at this
		// point.
		introView.setText(introText);
		yearView.setText(publishYear);
		timeView.setText(episodeCount);
		imdbView.setText(reviewScore);
		rateView.setText(rating);
		directorView.setText(director);
		actorView.setText(actors);
		countryView.setText(country);
		categoryView.setText(category);
		tagView.setText(tags);

		return rootView;
	}

	@Override
	public final void onResume() {
		// If movie is null, the first getter throws and the catch leaves the views with their
		// previous text. super.onResume still runs afterward.
		try {

			introText = movie.getIntroText();
			publishYear = movie.getPublishYear();
			// getFilmAmount goes into the view with id txt_time, and getDanhGiaPhim goes into
			// txt_imdb. These pairings are easy to mix up when editing.
			episodeCount = movie.getFilmAmount();
			reviewScore = movie.getDanhGiaPhim();
			rating = movie.getRating();
			director = movie.getDirector();
			actors = movie.getActor();
			country = movie.getCountry();
			category = movie.getCategory();
			tags = movie.getTags();

			introView.setText(introText);
			yearView.setText(publishYear);
			timeView.setText(episodeCount);
			imdbView.setText(reviewScore);
			rateView.setText(rating);
			directorView.setText(director);
			actorView.setText(actors);
			countryView.setText(country);
			categoryView.setText(category);
			tagView.setText(tags);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
}
