/*
 * Creates and binds image cards for live TV channels, loading each channel's image with Glide and
 * showing the default banner while it loads or if it fails. The border and banner drawables are
 * loaded into shared fields when a card is created, and each card's setSelected override redraws
 * its border through applyFocusBackground.
 */
package com.syretix.obdelor.adapter;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.model.livetv.LiveTV;
import com.calverex.R;

public final class LiveTvPresenter extends Presenter {
    private Drawable defaultBanner;
    private Drawable unselectedBorder;
    private Drawable selectedBorder;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        unselectedBorder = parent.getResources().getDrawable(R.drawable.border_image_notselect);
        selectedBorder = parent.getResources().getDrawable(R.drawable.border_image_select);
        defaultBanner = parent.getResources().getDrawable(R.drawable.bannerfilm);

        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public final void setSelected(boolean selected) {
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

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        LiveTV livetv = (LiveTV) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Channels without an image skip sizing and loading.
        if (livetv.getImage() != null) {
            cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);
            // Unlike the movie presenters there is no centre crop, and the placeholder shows the
            // banner until the load finishes.
            Glide.with(viewHolder.view.getContext())
                    .load(livetv.getImage())
                    .placeholder(defaultBanner)
                    .error(defaultBanner)
                    .crossFade()
                    .into(cardView.getMainImageView());
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Remove references to images so that the garbage collector can free up memory
        cardView.setMainImage(null);
    }


    /**
     * Here the border goes behind main_image rather than the info field, so it frames the picture
     * itself.
     */
    private void applyFocusBackground(final ImageCardView cardView, boolean selected) {
        Drawable newBackground = selected ? selectedBorder : unselectedBorder;
        cardView.setBackground(newBackground);
        cardView.findViewById(R.id.main_image).setBackground(newBackground);
    }

}
