/*
 * Creates and binds leanback image cards for single movies. Card creation loads the border and
 * fallback drawables into fields shared by every card, each card's setSelected override swaps its
 * border through applyFocusBackground, binding loads the movie's image with Glide, and unbinding
 * clears the card's images for reuse.
 */
package com.syretix.obdelor.adapter;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.model.Movies.SingleMovies;
import com.calverex.R;

/**
 * Creates and binds image cards for single movies.
 */
public final class SingleMoviesPresenter extends Presenter {

    private Drawable defaultBanner;
    private Drawable unselectedBorder;
    private Drawable selectedBorder;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Reloaded on each view holder creation; every card reads these shared fields on focus
        // changes and binds.
        unselectedBorder = parent.getResources().getDrawable(R.drawable.border_image_notselect);
        selectedBorder = parent.getResources().getDrawable(R.drawable.border_image_select);
        defaultBanner = parent.getResources().getDrawable(R.drawable.bannerfilm);

        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public final void setSelected(boolean selected) {
                // Runs on every leanback selection change, so the border tracks focus; it is
                // applied before the superclass records the state.
                applyFocusBackground(this, selected);
                super.setSelected(selected);
            }
        };
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY);
        // New cards start with the unselected border until their selection first changes.
        applyFocusBackground(cardView, false);

        return new ViewHolder(cardView);
    }

    private void applyFocusBackground(final ImageCardView cardView, boolean selected) {
        // The same drawable goes behind the card and its info_field child so both show one border.
        Drawable newBackground = selected ? selectedBorder : unselectedBorder;
        cardView.setBackground(newBackground);
        cardView.findViewById(R.id.info_field).setBackground(newBackground);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SingleMovies singleMovies = (SingleMovies) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Movies without an image skip sizing and loading.
        if(singleMovies.getImage() != null) {
            // Sizes the image area from the application-wide poster dimensions so the centre crop
            // fills that box.
            cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);

            Glide.with(viewHolder.view.getContext())
                    .load(singleMovies.getImage())
                    .centerCrop()
                    .error(defaultBanner)
                    .crossFade()
                    .into(cardView.getMainImageView());
        }
    }


    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Remove references to images so that the garbage collector can free up memory
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }

}
