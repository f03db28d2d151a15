/*
 * Shows rows of show items inside a browse screen. onCreateView widens the rows view by pulling
 * its right margin in by 300dp and builds the item click listener; onActivityCreated then starts
 * ShowListTask2 with this fragment, installs that listener and pads the rows. Clicking an item
 * opens MoviesDetailActivity with the type "SHOW" and the item's identifier.
 */
package com.syretix.obdelor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.database.WatchItem;
import com.syretix.obdelor.model.main.ShowEntity;
import com.syretix.obdelor.task.ShowListTask2;
import com.syretix.obdelor.ui.DensityUtil;

/**
 * The lint check is silenced because the fragment receives its activity through a non-default
 * constructor.
 */
@SuppressLint("ValidFragment")
public final class ShowRowsFragment extends RowsFragment {

    public BaseTrackedActivity activity;
    ShowRowsFragment self = this;
    public View rowsView;
    private OnItemViewClickedListener itemClickListener;

    public ShowRowsFragment(BaseTrackedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the task with this fragment before the listener and padding are set.
        new ShowListTask2(activity, self).execute();
        // onCreateView runs before onActivityCreated, so itemClickListener is already built here.
        self.setOnItemViewClickedListener(this.itemClickListener);
        try {
            // Adds 30dp on the left and 48dp on the right, converted to pixels; any failure is
            // printed and the padding stays as it was.
            rowsView.setPadding(DensityUtil.dpToPx(activity, 30), 0, DensityUtil.dpToPx(activity, 48), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rowsView = super.onCreateView(inflater, container, savedInstanceState);
        // 300dp converted to pixels for the current screen; at a density of 2.0 that is 600px.
        int mRightMarginWithinBrowser = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rowsView.getLayoutParams();
        // Subtracting from a zero margin makes it negative, so with 600px the view reaches 600px
        // past the right edge its parent would give it.
        int newRightMargin = layoutParams.rightMargin - mRightMarginWithinBrowser;
        layoutParams.rightMargin = newRightMargin;
        rowsView.setLayoutParams(layoutParams);

        itemClickListener = new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                Intent intent = new Intent(activity, MoviesDetailActivity.class);
                // Static field on MoviesDetailActivity, set before the activity starts so the
                // detail screen reads "SHOW" as the type.
                MoviesDetailActivity.movieType = "SHOW";
                // WatchItem entries pass their title as movies_id, while any other item is treated
                // as a ShowEntity and passes its id; both branches send check 1.
                if (item instanceof WatchItem) {
                    intent.putExtra("movies_id", ((WatchItem) item).title);
                    intent.putExtra("check", 1);
                } else {
                    intent.putExtra("movies_id", ((ShowEntity) item).getId());
                    intent.putExtra("check", 1);
                }
                startActivity(intent);
            }
        };

        return rowsView;
    }

}
