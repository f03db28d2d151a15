/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.RowBridge;
import android.support.v7.widget.RecyclerView;

/** Rows of items, each shown by the rows adapter's presenter. */
public class RowsFragment extends BaseRowFragment {
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    RecyclerView.Adapter<?> createBridge(ObjectAdapter adapter) {
        return RowBridge.rows(adapter, clickedListener, selectedListener);
    }
}
