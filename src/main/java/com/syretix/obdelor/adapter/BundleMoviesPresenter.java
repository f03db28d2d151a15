/*
 * Builds and binds focusable leanback image cards that show a poster for either a bundle or a
 * newest-movie item. onCreateViewHolder loads the border and fallback drawables into fields shared
 * by every card, and each card's setSelected override swaps its border through
 * applyFocusBackground. onBindViewHolder loads the item's image with Glide, falling back to the
 * banner on error, and onUnbindViewHolder drops the images when a card is recycled.
 */
package com.syretix.obdelor.adapter;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.model.Movies.BundleMovies;
import com.syretix.obdelor.model.main.NewestMovies;
import com.calverex.R;

public final class BundleMoviesPresenter extends Presenter{

    private Drawable defaultBanner;
    private Drawable unselectedBorder;
    private Drawable selectedBorder;
    private BaseTrackedActivity activity;
    /**
     * Holds the newest-movie item from the most recent fallback bind; each such bind overwrites
     * it.
     */
    NewestMovies newestMovies;
    public BundleMoviesPresenter(BaseTrackedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {

        // These three fields are reloaded each time a view holder is created and are read later by
        // every card's focus changes and binds, so all cards share the same drawable instances.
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
        // Starts each new card with the unselected border, since setSelected is not called until
        // the card's selection first changes.
        applyFocusBackground(cardView, false);

        return new ViewHolder(cardView);

    }

    /**
     * Puts the same border drawable behind both the card and its info_field child so the two stay
     * matched.
     */
    private void applyFocusBackground(final ImageCardView cardView, boolean selected) {
        Drawable newBackground = selected ? selectedBorder : unselectedBorder;
        cardView.setBackground(newBackground);
        cardView.findViewById(R.id.info_field).setBackground(newBackground);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        try {
            // Any item that is not a BundleMovies makes this cast throw, which sends control to
            // the catch block where the item is treated as NewestMovies.
            BundleMovies bundleMovies = (BundleMovies) item;
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            // Items without an image skip both sizing and loading.
            if(bundleMovies.getImage() != null) {
                // Sizes the image area from the application-wide poster dimensions before loading,
                // so the centre crop fills that box.
                cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);

                Glide.with(viewHolder.view.getContext())
                        .load(bundleMovies.getImage())
                        .centerCrop()
                        .error(defaultBanner)
                        .into(cardView.getMainImageView());
            }
        }catch (Exception e){
            // Items that are not bundles are newest movies
            newestMovies = (NewestMovies) item;
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            if(newestMovies.getImage() != null) {
                cardView.setMainImageDimensions(HtvApplication.posterWidth, HtvApplication.posterHeight);

                // Same load as the bundle path, with a cross-fade added when the image arrives.
                Glide.with(viewHolder.view.getContext())
                        .load(newestMovies.getImage())
                        .centerCrop()
                        .error(defaultBanner)
                        .crossFade()
                        .into(cardView.getMainImageView());
            }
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
