/*
 * Shows a movie's episodes in an eight-column vertical grid. The movie comes in through the
 * constructor. onCreateView takes the episode list from it, builds an EpisodeAdapter over that
 * list and attaches the adapter and a GridLayoutManager to the TVGridView. Any exception during
 * this setup is printed, and the inflated layout is returned anyway.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.adapter.EpisodeAdapter;
import com.syretix.obdelor.model.DetailsMovies.DetailsMovies;
import com.syretix.obdelor.model.DetailsMovies.ListEpisode;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class EpisodeListFragment extends Fragment {

    View rootView;
    EpisodeAdapter episodeAdapter;
    private FragmentActivity activity;
    TVGridView episodeGrid;
    /**
     * Starts as an empty list but is replaced by whatever the movie returns, which may be null.
     */
    List<ListEpisode> episodes = new ArrayList<ListEpisode>();
    DetailsMovies movie;
    String movieId;
    GridLayoutManager layoutManager;

    public EpisodeListFragment(FragmentActivity activity,
                               DetailsMovies movie, String movieId) {
        this.activity = activity;
        this.movie = movie;
        this.movieId = movieId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.details_tapphim, container, false);

        try {
            episodeGrid = (TVGridView) rootView
                    .findViewById(R.id.recyclerView_episode);

            episodes = movie.getListEpisode();
            // The span count is 8, so episodes fill rows of eight: twelve episodes take one full
            // row and four cells of the next.
            layoutManager = new GridLayoutManager(activity, 8,
                    LinearLayoutManager.VERTICAL, false);

            if (episodes != null) {
                // An empty list throws here. The catch then skips setting the layout manager and
                // adapter, which leaves the grid blank.
                episodes.get(0).getName();
                episodeAdapter = new EpisodeAdapter(activity, episodes, episodeGrid);

            } else {
                episodeAdapter = new EpisodeAdapter(activity, null, episodeGrid);
            }


            episodeGrid.setLayoutManager(layoutManager);
            episodeGrid.setAdapter(episodeAdapter);
            // Returning false leaves every key event to the default handling.
            episodeGrid.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
