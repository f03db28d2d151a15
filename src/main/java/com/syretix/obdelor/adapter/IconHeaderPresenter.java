/*
 * Presents leanback row headers as an icon plus the row's header name, and fades each header by
 * its select level between a resource-defined unselected alpha and full opacity.
 */
package com.syretix.obdelor.adapter;

import android.content.Context;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.R;

public final class IconHeaderPresenter extends RowHeaderPresenter {

  /**
   * Read from resources in onCreateViewHolder, which runs before any header it creates can change
   * select level.
   */
  private float unselectedAlpha;

  @Override
  public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
    // set row headers to correct values
    ListRow row = (ListRow) item;
    // Every row gets the same ic_error icon; only the label text differs between rows.
    HeaderItem header = row.getHeaderItem();
    View view = viewHolder.view;
    ((ImageView) view.findViewById(R.id.header_icon)).setImageDrawable(view.getResources().getDrawable(R.drawable.ic_error, null));
    ((TextView) view.findViewById(R.id.header_label)).setText(header.getName());
  }

  @Override
  public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // getFraction with a base of 1 returns the resource fraction as a plain float.
    unselectedAlpha = parent.getResources().getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
    Context context = parent.getContext();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.icon_header_item, null);
    return new ViewHolder(view);
  }

  @Override
  public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

  @Override
  protected final void onSelectLevelChanged(ViewHolder holder) {
    // Linear blend: with an unselected alpha of 0.5, level 0 gives 0.5, level 0.5 gives 0.75 and
    // level 1 gives 1.0.
    holder.view.setAlpha(unselectedAlpha + holder.getSelectLevel() * (1.0f - unselectedAlpha));
  }
}
