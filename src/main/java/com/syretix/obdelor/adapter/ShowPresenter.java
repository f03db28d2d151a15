/*
 * Creates and binds leanback image cards for show items. Card creation loads the border and
 * fallback drawables into fields shared by every card, and each card's setSelected override swaps
 * its border through applyFocusBackground. Binding loads the show's image with Glide, falling back
 * to the banner on error, and unbinding clears the card's images for reuse.
 */
package com.syretix.obdelor.adapter;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.model.main.ShowEntity;
import com.calverex.R;

/**
 * Creates and binds image cards for shows.
 */

public final class ShowPresenter extends Presenter {

    private Drawable defaultBanner;
    private Drawable unselectedBorder;
    private Drawable selectedBorder;
    /**
     * Holds only the item from the most recent bind; each bind overwrites it.
     */
    private ShowEntity show;

    BaseTrackedActivity activity;

    public ShowPresenter(BaseTrackedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Reloaded on each view holder creation; every card's focus changes and binds read these
        // shared fields.
        unselectedBorder = parent.getResources().getDrawable(R.drawable.border_image_notselect);
        selectedBorder = parent.getResources().getDrawable(R.drawable.border_image_select);
        defaultBanner = parent.getResources().getDrawable(R.drawable.bannerfilm);

        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public final void setSelected(boolean selected) {
                // Runs on every leanback selection change, so the border follows focus before the
                // superclass records the state.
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
        show = (ShowEntity) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Shows without an image skip sizing and loading.
        if (show.getImage() != null) {
            // Sizes the image area from the application-wide poster dimensions so the centre crop
            // fills that box.
            cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);
            Glide.with(viewHolder.view.getContext())
                    .load(show.getImage())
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
