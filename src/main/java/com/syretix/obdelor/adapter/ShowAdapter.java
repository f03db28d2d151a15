/*
 * Fills a TV grid with show banners and opens MoviesDetailActivity for the chosen show, with
 * "check" set to 1. The title text of each cell holds the show id. A click on the image reads it
 * back and sets the static movieType to "SHOW". A D-pad center or Enter key-down instead takes the
 * id from the list by position and also finishes the current activity. Focus changes are forwarded
 * to the grid.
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
import com.syretix.obdelor.model.main.ShowEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public final class ShowAdapter extends RecyclerView.Adapter {
  /**
   * Unlike in the movie and search adapters, this list belongs to each instance, so separate
   * ShowAdapter grids keep their own data. A null list counts as zero items.
   */
  List<ShowEntity> showList = null;
  FragmentActivity activity;
  TVGridView gridView;

  // Adapter's constructor
  public ShowAdapter(FragmentActivity fragmentActivity, List<ShowEntity> listResults, TVGridView tvGridView) {
    showList = listResults;
    activity = fragmentActivity;
    gridView = tvGridView;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Инфлейтим view и возвращаем ViewHolder объект
    LayoutInflater inflater = LayoutInflater.from(activity);
    View v = inflater.inflate(R.layout.recyclerview_newestmovies_item, parent, false);
    ShowViewHolder viewHolder = new ShowViewHolder(v, activity);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ShowViewHolder customHolder = (ShowViewHolder) holder;
    final ShowEntity entity = showList.get(position);
    Glide.with(activity).load(entity.getBannerImage()).centerCrop().dontAnimate().into(customHolder.imageView);
    customHolder.titleText.setText(entity.getId());
    customHolder.imageUrl = entity.getBannerImage();
    customHolder.itemView.setSelected(showList.contains(position));
    customHolder.itemView.setFocusable(true);
    // The listeners are set on every bind because holders are recycled, and each new listener
    // replaces the one from the item the cell showed before.
    customHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        gridView.selectView(v, hasFocus);
      }
    });
    customHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of center or Enter launches, so one press opens one screen. The
        // listener returns false, so the key still reaches other handlers.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
          Intent intent = new Intent(activity, MoviesDetailActivity.class);
          // The position is captured as final at bind time, so the id stays tied to the item that
          // was bound when the listener was created.
          intent.putExtra("movies_id", showList.get(position).getId());
          intent.putExtra("check", 1);
          activity.startActivity(intent);
          activity.finish();
        }
        return false;
      }
    });
  }

  @Override
  public int getItemCount() {
    if (showList != null) {
      return showList.size();
    } else {
      return 0;
    }
  }

  // View holder class
  public final class ShowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private TextView titleText;
    private FragmentActivity activity;
    private LinearLayout borderLayout;
    private String imageUrl;

    public ShowViewHolder(View v, FragmentActivity fragmentActivity) {
      super(v);
      activity = fragmentActivity;
      imageView = (ImageView) v.findViewById(R.id.img_newest_movies);
      titleText = (TextView) v.findViewById(R.id.txt_name);
      borderLayout = (LinearLayout) v.findViewById(R.id.layout_image_border);
      // A third of the screen width at a 2:1 ratio. For example, 1280 px wide gives 426 by 213 px
      // after integer division.
      borderLayout.getLayoutParams().width = HtvApplication.screenWidthPx / 3;
      borderLayout.getLayoutParams().height = borderLayout.getLayoutParams().width/2;
      imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The click path leaves the current activity running, whereas the key path finishes it.
      MoviesDetailActivity.movieType = "SHOW";
      Intent intent = new Intent(activity, MoviesDetailActivity.class);
      intent.putExtra("movies_id", titleText.getText().toString().trim());
      intent.putExtra("check", 1);
      activity.startActivity(intent);
    }
  }

}
