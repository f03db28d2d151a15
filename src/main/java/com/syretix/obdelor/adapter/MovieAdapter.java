/*
 * Fills a TV grid with movie banners and opens MoviesDetailActivity for the chosen movie, then
 * finishes the current activity. Binding puts each movie's id into the cell's title text, and the
 * view holder's click handler reads that text back as the id. A D-pad center or Enter press on the
 * cell does the same, using the bound position. Focus changes are forwarded to the grid so it can
 * mark the focused cell.
 */
package com.syretix.obdelor.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public final class MovieAdapter extends RecyclerView.Adapter {
  /**
   * This field is static, so all MovieAdapter instances share one list and each new constructor
   * call replaces it. getItemCount treats null as an empty list.
   */
  public static List<SingleMovies> movieList = null;
  FragmentActivity activity;
  TVGridView gridView;
  int position = 0;
  SingleMovies currentMovie;

  // Adapter's constructor
  public MovieAdapter(FragmentActivity fragmentActivity, List<SingleMovies> listResults, TVGridView tvGridView) {
    movieList = listResults;
    activity = fragmentActivity;
    gridView = tvGridView;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Инфлейтим view и возвращаем ViewHolder объект
    LayoutInflater inflater = LayoutInflater.from(activity);
    View v = inflater.inflate(R.layout.recyclerview_newestmovies_item, parent, false);
    MovieViewHolder viewHolder = new MovieViewHolder(v, activity);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    MovieViewHolder customHolder = (MovieViewHolder) holder;
    // currentMovie is overwritten on every bind, so it holds only the most recently bound item,
    // not the one in focus.
    currentMovie = movieList.get(position);
    Glide.with(activity).load(currentMovie.getBannerImage()).fitCenter().centerCrop().dontAnimate().crossFade().into(customHolder.imageView);
    customHolder.titleText.setText(currentMovie.getId());
    customHolder.imageUrl = currentMovie.getBannerImage();
    customHolder.itemView.setSelected(movieList.contains(position));
    customHolder.itemView.setFocusable(true);
    customHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        gridView.selectView(v, hasFocus);
      }
    });
    customHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of center or Enter launches, so the matching key-up does not start a
        // second activity. Returning false leaves the event unconsumed for other handlers.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
          Intent intent = new Intent(activity, MoviesDetailActivity.class);
          intent.putExtra("movies_id", movieList.get(position).getId());
          intent.putExtra("check", 0);
          activity.startActivity(intent);
          activity.finish();
        }
        return false;
      }
    });
  }

  @Override
  public int getItemCount() {
    if (movieList != null) {
      return movieList.size();
    } else {
      return 0;
    }
  }

  // View holder class
  public final class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private TextView titleText;
    private FragmentActivity activity;
    private LinearLayout borderLayout;
    private String imageUrl;

    public MovieViewHolder(View v, FragmentActivity fragmentActivity) {
      super(v);
      activity = fragmentActivity;
      imageView = (ImageView) v.findViewById(R.id.img_newest_movies);
      titleText = (TextView) v.findViewById(R.id.txt_name);
      borderLayout = (LinearLayout) v.findViewById(R.id.layout_image_border);
      // The banner border takes a third of the screen width at a 2:1 ratio. For example, a 1920 px
      // wide screen gives 640 by 320 px.
      borderLayout.getLayoutParams().width = HtvApplication.screenWidthPx / 3;
      borderLayout.getLayoutParams().height = borderLayout.getLayoutParams().width/2;
      imageView.setOnClickListener(this);
      v.setSelected(true);
    }

    @Override
    public void onClick(View v) {
      // Unlike the key path, a click also sets the static movieType to "VOD" before launching. Any
      // exception is caught and dropped, and because finish comes after startActivity, a failure
      // there leaves this screen open.
      try{
        MoviesDetailActivity.movieType = "VOD";
        Intent intent = new Intent(activity, MoviesDetailActivity.class);
        intent.putExtra("movies_id", titleText.getText().toString().trim());
        intent.putExtra("check", 0);
        activity.startActivity(intent);
        activity.finish();
      }catch (Exception e){}
    }

  }

}
