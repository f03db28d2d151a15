/*
 * Presents leanback image cards for two kinds of item, watch entries and newest movies. Each
 * poster loads with Glide at the application-wide poster size and falls back to a default banner
 * on error. Focus is shown by swapping the card background between two drawables, which
 * onCreateViewHolder loads and updateFocusBackground applies.
 */
package com.syretix.obdelor.adapter;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.model.main.NewestMovies;
import com.calverex.R;

public final class NewestMoviesPresenter extends Presenter {

  private Drawable defaultImage;
  private Drawable unfocusedBackground;
  private Drawable focusedBackground;

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    // The drawables are reloaded each time a view holder is created and stored in shared fields,
    // so every card uses whichever set was loaded last.
    unfocusedBackground = parent.getResources().getDrawable(R.drawable.border_image_notselect);
    focusedBackground = parent.getResources().getDrawable(R.drawable.border_image_select);
    defaultImage = parent.getResources().getDrawable(R.drawable.bannerfilm);
    ImageCardView imageCardView = new ImageCardView(parent.getContext()) {

      @Override
      public void setSelected(boolean selected) {
        // Every selection change, whether from the framework or from code, passes through here, so
        // the background follows the selected state.
        updateFocusBackground(this, selected);
        super.setSelected(selected);
      }
    };
    imageCardView.setFocusable(true);
    imageCardView.setFocusableInTouchMode(true);
    imageCardView.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY);
    updateFocusBackground(imageCardView, false);
    return new ViewHolder(imageCardView);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    // Items are either watch entries or, when that cast fails, newest movies
    try {
      WatchItem entity = (WatchItem) item;
      ImageCardView cardView = (ImageCardView) viewHolder.view;
      if (entity.detail != null) {
        cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);
        Glide.with(viewHolder.view.getContext()).load(entity.detail).centerCrop().error(defaultImage).into(cardView.getMainImageView());
      }
    } catch (Exception e) {
      NewestMovies movies = (NewestMovies) item;
      ImageCardView cardView = (ImageCardView) viewHolder.view;
      if (movies.getImage() != null) {
        cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);
        Glide.with(viewHolder.view.getContext()).load(movies.getImage()).fitCenter().centerCrop().error(defaultImage).into(cardView.getMainImageView());
      }
    }
  }

  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ImageCardView cardView = (ImageCardView) viewHolder.view;
    // Clearing both images on unbind stops a recycled card from showing the previous item's poster
    // until the next load finishes.
    cardView.setBadgeImage(null);
    cardView.setMainImage(null);
  }

  private void updateFocusBackground(ImageCardView cardView, boolean selected) {
    Drawable drawable = selected ? focusedBackground : unfocusedBackground;
    cardView.setBackground(drawable);
    // The info_field child gets the same drawable so the card and its info area change together.
    // This lookup depends on the card layout containing that id.
    cardView.findViewById(R.id.info_field).setBackground(drawable);
  }
}
