/*
 * Lists a series' episodes as a grid of "Tập n" tiles, where n is the position plus one, and opens
 * the player when one is clicked. Only the first tile gets the selected background and text colour
 * at bind time, and focus changes are forwarded to the TVGridView. A click on a tile's click area
 * looks up the episode at that layout position and starts MoviesPlayerActivity with the first VIP
 * link's stream address.
 */
package com.syretix.obdelor.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretix.obdelor.model.DetailsMovies.ListEpisode;
import com.syretix.obdelor.activity.MoviesPlayerActivity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter{

    private FragmentActivity activity;
    List<ListEpisode> episodes;
    /**
     * Set by onClick to the episode most recently clicked.
     */
    ListEpisode selectedEpisode;
    TVGridView gridView;

    public EpisodeAdapter(FragmentActivity activity, List<ListEpisode> episodes, TVGridView gridView) {
        this.activity = activity;
        this.episodes = episodes;
        this.gridView = gridView;
    }

    @Override
    public final int getItemCount() {
        return episodes != null ? episodes.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
        // Styling depends only on position, so a recycled view is restyled on every bind and tile
        // 0 is always the highlighted one.
        if(position == 0) {
            episodeHolder.thumbnail.setBackgroundResource(R.drawable.episode_select);
            episodeHolder.titleLabel.setTextColor(activity.getResources().getColor(R.color.default_background));
        } else {
            episodeHolder.thumbnail.setBackgroundResource(R.drawable.episode_not_select);
            episodeHolder.titleLabel.setTextColor(activity.getResources().getColor(R.color.myDrawerBackground));
        }

        // Position 0 shows "Tập 1" and position 4 shows "Tập 5".
        episodeHolder.titleLabel.setText("Tập " + (position + 1));

        //focus
        episodeHolder.itemView.setFocusable(true);
        // A new listener is set on each bind, replacing the one from the view's previous position.
        episodeHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                gridView.selectView(v, hasFocus);
            }

        });

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.recyclerview_item_episode, parent, false);
        return new EpisodeAdapter.EpisodeViewHolder(itemView, activity);
    }

    /**
     * View holder describing the layout of an episode.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FragmentActivity activity;

        public ImageView thumbnail;
        public TextView titleLabel;
        private RelativeLayout clickArea;

        public EpisodeViewHolder(View view, FragmentActivity activity) {
            super(view);

            this.activity = activity;

            thumbnail = (ImageView) view.findViewById(R.id.img_episode);
            titleLabel = (TextView) view.findViewById(R.id.txt_episode);

            clickArea = (RelativeLayout) view.findViewById(R.id.click_episode);
            // Clicks are taken only on the click_episode area, with this holder as the listener.
            clickArea.setOnClickListener(this);

        }

        @Override
        public final void onClick(View view) {

            // getLayoutPosition gives the position as currently laid out, so the episode matches
            // the tile the user sees.
            selectedEpisode = episodes.get(getLayoutPosition());
            Intent intent = new Intent(EpisodeAdapter.this.activity, MoviesPlayerActivity.class);

            // Uses only the first entry of the VIP link list, so at least one entry is expected;
            // get(0) throws on an empty list.
            intent.putExtra("LINK_MOVIES", selectedEpisode.getLinkPlayVip().get(0).getMp3u8Link());

            // The holder's activity is the same one the adapter holds, passed in by
            // onCreateViewHolder.
            activity.startActivity(intent);
        }

    }

}
