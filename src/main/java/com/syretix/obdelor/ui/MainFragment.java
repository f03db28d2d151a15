/*
 * Leanback browse screen that, once its activity exists, sets its title, badge, colors, icon
 * headers and item listeners. Selecting a LiveTV item stores its image URL and restarts a Timer,
 * so only a selection held for the debounce delay reaches the background. When the timer fires,
 * its task posts to a main-thread Handler, which loads the image with Glide at display size into
 * the window's BackgroundManager. onDestroy cancels any pending timer.
 */
package com.syretix.obdelor.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.adapter.IconHeaderPresenter;
import com.syretix.obdelor.model.livetv.LiveTV;
import com.calverex.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class MainFragment extends BrowseFragment {
    /**
     * Written by the selection listener and read by the background task; holds the latest selected
     * LiveTV image URL.
     */
    private String imageUrl;
    /**
     * Debounce delay in milliseconds: selecting item A and then item B 100 ms later cancels A's
     * timer, so only B loads, 300 ms after it was selected.
     */
    private static int updateDelayMillis = 300;
    /**
     * Bound to the thread that builds the fragment; the timer thread posts through it so Glide and
     * BackgroundManager run there.
     */
    private final Handler handler = new Handler();
    DisplayMetrics metrics;
    BackgroundManager backgroundManager;
    Drawable backgroundDrawable;
    Timer updateTimer;
    BaseTrackedActivity content;
    BrowseFragment browseFragment = this;


    public MainFragment(BaseTrackedActivity activity){
        content = activity;
    }

    /**
     * The platform uses this no-argument constructor when it recreates the fragment, which leaves
     * content null.
     */
    public MainFragment(){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        backgroundManager = BackgroundManager.getInstance(getActivity());
        // The manager is attached to the window before any drawable is set on it.
        backgroundManager.attach(getActivity().getWindow());
        // Passed to Glide as the error drawable for background loads.
        backgroundDrawable = getResources().getDrawable(R.drawable.default_background);

        metrics = new DisplayMetrics();
        // Full display size in pixels, used as the size of the Glide target.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setupEventListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until an item has been selected; cancelling drops any background load still
        // waiting.
        if(updateTimer != null){
            updateTimer.cancel();
        }
    }

    // Sets up the browse UI elements and the event listeners
    private void setupEventListeners() {
        setBadgeDrawable(getActivity().getResources().getDrawable(R.drawable.videos_by_google_banner));
        setTitle(getString(R.string.browse_title));
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // set fastLane (or headers) background color
        setBrandColor(getResources().getColor(R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));
        setHeaderPresenterSelector(new PresenterSelector() {
                                       @Override
                                       public Presenter getPresenter(Object o) {
                                           // A new IconHeaderPresenter is returned for every
                                           // header item.
                                           return new IconHeaderPresenter();
                                       }
                                   }
        );
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Events handlers
        setOnItemViewClickedListener(new ItemClickedListener());
        setOnItemViewSelectedListener(new ItemSelectedListener());
    }

    // Class for event listening and handling: item clicking

    private final class ItemClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
        }

    }

    // Class for event listening and handling: item selected
    private final class ItemSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // Selecting anything else leaves the stored URL and any pending timer untouched.
            if(item instanceof LiveTV){
                LiveTV liveTV = (LiveTV) item;
                imageUrl = liveTV.getImage();
                if (updateTimer != null) {
                    // Cancelling discards the pending task and ends that Timer's thread, so only
                    // the newest selection can load.
                    updateTimer.cancel();
                }
                updateTimer = new Timer();
                updateTimer.schedule(new BackgroundUpdateTask(), updateDelayMillis);
            }
        }
    }

    private final class BackgroundUpdateTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread; posting moves the Glide load to the
            // Handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // imageUrl is read when the task runs, not when it was scheduled, so it
                    // reflects the latest LiveTV selection. A fragment destroyed meanwhile loads
                    // nothing.
                    if (imageUrl != null && getActivity() != null) {
                        Glide.with(getActivity())
                                .load(imageUrl)
                                .centerCrop()
                                .error(backgroundDrawable)
                                .into(new SimpleTarget<GlideDrawable>(metrics.widthPixels, metrics.heightPixels) {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // The loaded image becomes the window background through
                                        // the attached BackgroundManager.
                                        backgroundManager.setDrawable(resource);
                                    }
                                });
                        // Ends the Timer now held in updateTimer once the load has started,
                        // releasing its thread.
                        updateTimer.cancel();
                    }
                }
            });
        }
    }

}
