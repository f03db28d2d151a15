/*
 * Shows search results in a TV grid and opens MoviesDetailActivity for a chosen result without
 * finishing the search screen. Each bound cell stores the result's id as its title text. A click
 * on the image reads that text back, while a D-pad center or Enter key-down reads the id from the
 * shared list by position. The search type given to the constructor is passed down to each view
 * holder, and both paths pick the "check" extra from it. Focus changes go to the grid's
 * selectView.
 */
package com.syretix.obdelor.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.model.Search.SearchEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

/**
 * Grid adapter for search results. Each cell opens MoviesDetailActivity for the result's id.
 * Search type 1 sends "check" 0, and any other search type sends 1.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter {

  TVGridView gridView;
  int searchType;
  /**
   * This field is static, so every instance shares the list and the newest adapter's list replaces
   * an earlier one. getItemCount returns 0 while it is null.
   */
  static List<SearchEntity> searchResults = null;
  BaseTrackedActivity activity;

  // Adapter's constructor
  public SearchResultAdapter(BaseTrackedActivity activity, List<SearchEntity> listResults, TVGridView tvGridView, int searchType) {
    searchResults = listResults;
    this.activity = activity;
    gridView = tvGridView;
    this.searchType = searchType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Инфлейтим view и возвращаем ViewHolder объект
    LayoutInflater inflater = LayoutInflater.from(activity);
    View v = inflater.inflate(R.layout.recyclerview_newestmovies_item, parent, false);
    SearchViewHolder viewHolder = new SearchViewHolder(v, activity, searchType);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    SearchViewHolder customHolder = (SearchViewHolder) holder;
    final SearchEntity entity = searchResults.get(position);
    // Appending an empty string turns the id into text; for example, an id of 42 becomes "42",
    // which onClick later trims and sends as movies_id.
    customHolder.titleText.setText(entity.getId() + "");
    Glide.with(activity).load(entity.getBannerImage()).centerCrop().dontAnimate().into(customHolder.imageView);
    customHolder.itemView.setFocusable(true);
    customHolder.itemView.setSelected(searchResults.contains(position));
    customHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        gridView.selectView(v, hasFocus);
      }
    });
    customHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacting only on ACTION_DOWN gives one launch per press. Returning false lets the event
        // continue to other handlers.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
          Intent intent = new Intent(activity, MoviesDetailActivity.class);
          intent.putExtra("movies_id", searchResults.get(position).getId().toString());
          if(searchType ==1)
            intent.putExtra("check",0);
          else
            intent.putExtra("check",1);
          activity.startActivity(intent);
        }
        return false;
      }
    });
  }

  @Override
  public int getItemCount() {
    if (searchResults != null) {
      return searchResults.size();
    } else {
      return 0;
    }
  }

  // View holder class
  public static final class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageView;
    public TextView titleText;
    private BaseTrackedActivity activity;
    private LinearLayout borderLayout;
    int searchType;

    public SearchViewHolder(View v, BaseTrackedActivity activity, int searchType) {
      super(v);
      this.activity = activity;
      this.searchType = searchType;
      imageView = (ImageView) v.findViewById(R.id.img_newest_movies);
      titleText = (TextView) v.findViewById(R.id.txt_name);
      borderLayout = (LinearLayout) v.findViewById(R.id.layout_image_border);
      // Cells are narrower than in the movie grids: a quarter of the screen width, with a height
      // of half that plus 20 px. For example, 1920 px gives 480 by 260.
      borderLayout.getLayoutParams().width = HtvApplication.screenWidthPx / 4;
      borderLayout.getLayoutParams().height = borderLayout.getLayoutParams().width/2+20;

      imageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
      // Both branches build the same intent and differ only in the check value.
      if (searchType == 1) {
        Intent intent = new Intent(activity, MoviesDetailActivity.class);
        intent.putExtra("movies_id", titleText.getText().toString().trim());
        intent.putExtra("check", 0);
        activity.startActivity(intent);
      } else {
        Intent intent = new Intent(activity, MoviesDetailActivity.class);
        intent.putExtra("movies_id", titleText.getText().toString().trim());
        intent.putExtra("check", 1);
        activity.startActivity(intent);
      }
    }

  }

}
