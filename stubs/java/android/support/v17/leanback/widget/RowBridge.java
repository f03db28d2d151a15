/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The grids' adapters of the rows and headers fragments. */
public final class RowBridge {

    /** Each row through the rows adapter's presenter, with the fragment's item listeners. */
    public static RecyclerView.Adapter<?> rows(final ObjectAdapter adapter, OnItemViewClickedListener clicked,
            OnItemViewSelectedListener selected) {
        final RowPresenter presenter = (RowPresenter) adapter.getPresenter();
        presenter.clickedListener = clicked;
        presenter.selectedListener = selected;
        return new ItemBridgeAdapter(adapter) {
            @Override
            Presenter presenterFor(Object item) {
                return presenter;
            }

            @Override
            void onBind(Holder holder, Object item) {
            }
        };
    }

    /** Each row's header name; focusing or clicking one selects it in the grid. */
    public static RecyclerView.Adapter<?> headers(ObjectAdapter adapter, final VerticalGridView grid) {
        final RowHeaderPresenter presenter = new RowHeaderPresenter();
        return new ItemBridgeAdapter(adapter) {
            @Override
            Presenter presenterFor(Object item) {
                return presenter;
            }

            @Override
            void onBind(final Holder holder, Object item) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        grid.selectChild(v);
                    }
                });
            }
        };
    }
}
