/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row: its header name above a horizontal list of its items. */
public class ListRowPresenter extends RowPresenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(parent.getContext());
        rowView.setOrientation(LinearLayout.VERTICAL);
        rowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(0, 16, 0, 8);
        rowView.addView(title);
        RecyclerView items = new RecyclerView(parent.getContext());
        items.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rowView.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowPresenter.ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        final ListRow row = (ListRow) item;
        LinearLayout rowView = (LinearLayout) viewHolder.view;
        ((TextView) rowView.getChildAt(0)).setText(row.getHeaderItem() == null ? "" : row.getHeaderItem().getName());
        ((RecyclerView) rowView.getChildAt(1)).setAdapter(new ItemBridgeAdapter(row.getAdapter()) {
            @Override
            Presenter presenterFor(Object rowItem) {
                return row.getAdapter().getPresenter();
            }

            @Override
            void onBind(final Holder holder, final Object rowItem) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickedListener != null) {
                            clickedListener.onItemClicked(holder.presenterHolder, rowItem,
                                    (RowPresenter.ViewHolder) viewHolder, row);
                        }
                    }
                });
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        v.setSelected(hasFocus);
                        if (hasFocus && selectedListener != null) {
                            selectedListener.onItemSelected(holder.presenterHolder, rowItem,
                                    (RowPresenter.ViewHolder) viewHolder, row);
                        }
                    }
                });
            }
        });
    }

    /**
     * The body is empty, so the row's item adapter stays attached to its list. Leanback's
     * ListRowPresenter detaches it and clears it when a row is unbound.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
