/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.view.View;

/** Presents a whole row; the rows fragment hands it the item listeners. */
public abstract class RowPresenter extends Presenter {
    OnItemViewClickedListener clickedListener;
    OnItemViewSelectedListener selectedListener;

    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
