/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.RowBridge;
import android.support.v7.widget.RecyclerView;

/** The header names of the rows, one per line. */
public class HeadersFragment extends BaseRowFragment {

    private void setBackgroundColor(int color) {
        if (getView() != null) {
            getView().setBackgroundColor(color);
        }
    }

    @Override
    RecyclerView.Adapter<?> createBridge(ObjectAdapter adapter) {
        return RowBridge.headers(adapter, getVerticalGridView());
    }
}
