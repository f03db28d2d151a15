/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment that shows its adapter's rows in a vertical grid. */
abstract class BaseRowFragment extends Fragment {
    private ObjectAdapter adapter;
    private VerticalGridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new VerticalGridView(inflater.getContext());
        gridView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (adapter != null) {
            gridView.setAdapter(createBridge(adapter));
        }
        return gridView;
    }

    public final void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(createBridge(adapter));
        }
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    VerticalGridView getVerticalGridView() {
        return gridView;
    }

    abstract RecyclerView.Adapter<?> createBridge(ObjectAdapter adapter);
}
