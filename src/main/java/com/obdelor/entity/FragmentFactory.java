/*
 * Turns an integer screen key into a fresh fragment on each call, so the numbers must match what
 * callers pass, such as 4 for the video screen that ProgramVodAdapter requests.
 */
package com.obdelor.entity;

import android.support.v4.app.Fragment;

import com.obdelor.main.FilmDetailFragment;
import com.obdelor.main.VideoViewFragment;
import com.obdelor.tvchannel.LiveChannelTvFragment;
import com.obdelor.tvshow.ShowTvFragment;
import com.obdelor.user.UserInfoFragment;
import com.obdelor.user.UserLoginFragment;
import com.obdelor.videofilm.FilmCateFragment;
import com.obdelor.vodtv.VodTvFragment;

/**
 * Builds a new screen for each key of CustomFragmentActivity's stack.
 */
public class FragmentFactory {

	public static Fragment getFragmentByKey(int key) {
		switch (key) {
		case 1:
			return new UserLoginFragment();
		case 2:
			return new UserInfoFragment();
		case 3:
			return new LiveChannelTvFragment();
		case 4:
			return new VideoViewFragment();
		case 5:
			return new FilmCateFragment();
		case 6:
			return new ShowTvFragment();
		case 7:
			return new FilmDetailFragment();
		case 8:
			return new VodTvFragment();
		// Any key outside 1 to 8 yields null, which the caller has to handle.
		default:
			return null;
		}
	}
}
