/*
 * Supplies a two-tab pager for one movie's detail screen. The tab count and titles come from
 * tabTitles, and each position builds a new fragment from the activity, the loaded details and the
 * movie id given to the constructor.
 */
package com.syretix.obdelor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syretix.obdelor.fragment.EpisodeListFragment;
import com.syretix.obdelor.fragment.MovieInfoFragment;
import com.syretix.obdelor.model.DetailsMovies.DetailsMovies;

public final class DetailsPagerAdapter extends FragmentStatePagerAdapter {
  private final String[] tabTitles = new String[] { "INFO", "TẬP PHIM" };
  private FragmentActivity activity;
  private String movieId;
  DetailsMovies details;

  public DetailsPagerAdapter(FragmentManager fm, FragmentActivity activity, DetailsMovies movies, String movieId) {
    super(fm);
    this.activity = activity;
    this.details = movies;
    this.movieId = movieId;
  }

  @Override
  public int getCount() {
    return tabTitles.length;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    // Positions run from 0 to 1 because getCount returns the length of the title array. Position 0
    // gives the info fragment and position 1 the episode list, which is the only one that also
    // receives movieId.
    switch (position) {
      case 0:
        fragment = new MovieInfoFragment(activity, details);
        break;
      case 1:
        fragment = new EpisodeListFragment(activity, details, movieId);
        break;
    }
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabTitles[position];
  }

}
