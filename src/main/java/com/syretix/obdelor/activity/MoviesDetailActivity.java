/*
 * Shows the detail screen for one title. onCreate reads the "movies_id" and "check" extras, binds
 * the views, loads the saved user from preferences and opens the watch database. onResume picks
 * the movie or show branch from check, starts a related-titles task for the grid and a
 * MovieDetailsTask, then registers on EventBus. The DetailsMovies object that arrives on the main
 * thread fills the pager, banner and texts, and adds a watch-history entry. onPause unregisters
 * and closes the database helper, so detail events are only handled between onResume and onPause.
 */
package com.syretix.obdelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.adapter.DetailsPagerAdapter;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.database.WatchDatabase;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.PagerSlidingTabStrip;
import com.syretix.obdelor.model.DetailsMovies.DetailsMovies;
import com.syretix.obdelor.model.DetailsMovies.LinkPlayVip;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.syretix.obdelor.task.MovieDetailsTask;
import com.syretix.obdelor.task.RelativeMovieTask;
import com.syretix.obdelor.task.RelativeShowTask;
import com.calverex.R;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MoviesDetailActivity extends BaseTrackedActivity {

	String bannerUrl;
	ImageView imageVideo;
	TextView  nameText, categoryText;
	RelativeLayout playLayout;

	// Url link videos
	String linkUrl;

	// Type
	public static String movieType;

	TextView titleText;
	TVGridView gridView;
	ViewPager viewPager;

	PagerSlidingTabStrip tabStrip;

	// Id details of user
	private String userId, userName;

	WatchDatabase dbHelper;

	AlertDialogHelper utils;

	/**
	 * Latest DetailsMovies delivered by the event, replaced on every event.
	 */
	DetailsMovies details;

	private String moviesId;
	/**
	 * Comes from the "check" extra. 0 selects the movie branch in onResume, and any other value,
	 * including the -1 default when the extra is missing, selects the show branch.
	 */
	int checkType;
	BaseTrackedActivity self = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movies_details);
		
		
		Intent intent = getIntent();
		moviesId = intent.getStringExtra("movies_id");
		checkType = intent.getIntExtra("check", -1);

		viewPager = (ViewPager) findViewById(R.id.pager);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		titleText = (TextView) findViewById(R.id.text_name_id);

		gridView = (TVGridView) findViewById(R.id.recyclerview_relative);

		playLayout = (RelativeLayout) findViewById(R.id.layout_play_video);
		imageVideo = (ImageView) findViewById(R.id.image_video);

		categoryText = (TextView) findViewById(R.id.txt_category);
		nameText = (TextView) findViewById(R.id.txt_name);


		// Saved user information
		SharedPreferences pref = getSharedPreferences("ObdeLor", Context.MODE_PRIVATE);

		userId = pref.getString("User_ID", "");
		userName = pref.getString("UserName", "");

		// init database
		dbHelper = new WatchDatabase(MoviesDetailActivity.this);
		dbHelper.createDatabase();
		dbHelper.openDatabase();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		dbHelper.helper.close();
		super.onPause();
	}

	@SuppressWarnings("unused")
	@Override
	public void onResume() {

		try {
			utils = new AlertDialogHelper(MoviesDetailActivity.this);

			// Example: check=0 sets movieType to "VOD" and loads related movies, while check=-1
			// sets "SHOW" and loads related shows. movieType is static, so it is written here
			// before MovieDetailsTask receives it and is read again in the event handler.
			if (checkType == 0) {
				titleText.setText("PHIM LIÊN QUAN");
				movieType = "VOD";
				new RelativeMovieTask(this, gridView, moviesId).execute();

			} else {
				titleText.setText("SHOW LIÊN QUAN");
				movieType = "SHOW";
				new RelativeShowTask(this, gridView, moviesId).execute();
			}


			new MovieDetailsTask(this, moviesId, movieType).execute();

			// Any exception in this block is only logged, so super.onResume below still runs.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Subscribe
	public void onEventMainThread(DetailsMovies movie) {
		details = movie;

		// A new adapter is built for every event, and the tab strip is attached only after the
		// pager has that adapter.
		DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager(), this, details, moviesId);
		viewPager.setAdapter(adapter);

		tabStrip.setViewPager(viewPager);

		try {
			bannerUrl = details.getBannerImage();
			Glide.with(this).load(bannerUrl).fitCenter().centerCrop().dontAnimate().into(imageVideo);

			categoryText.setText(details.getCategory());
			WatchItem watched = new WatchItem();
			watched.title = moviesId;
			watched.detail = details.getImage();
			// The tag is "SHOW" when movieType matches ApiRequests.showType ignoring case.
			// Otherwise it is "VOD_LE" for a title with an empty episode list and "VOD_TAP" when
			// episodes exist.
			watched.tag = movieType.equalsIgnoreCase(ApiRequests.showType) ? "SHOW"
					: details.getListEpisode().isEmpty() ? "VOD_LE" : "VOD_TAP";
			dbHelper.addWatch(watched);
			
			nameText.setText(details.getName());

			List<LinkPlayVip> vip = details.getLinkPlayVip();
			// Only the first VIP link is used. An empty list throws here, the catch logs it, and
			// the click listener below is not set.
			LinkPlayVip linkPlayVip = vip.get(0);

			linkUrl = linkPlayVip.getMp3u8Link();


			playLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The dialog is kept in the shared AlertDialogHelper.currentDialog and built
					// on the context of the helper created in onResume.
					AlertDialogHelper.currentDialog = new SweetAlertDialog(utils.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
					AlertDialogHelper.currentDialog.setTitleText("Thông báo!");
					AlertDialogHelper.currentDialog.setContentText("Hệ thống đang được bảo trì, quý khách vui lòng quay lại sau!");
					AlertDialogHelper.currentDialog.setCustomImage(R.drawable.ic_account);
					AlertDialogHelper.currentDialog.show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
