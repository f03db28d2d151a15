/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A vertical list that tells its listener which child the user selects (focuses or clicks). */
public class VerticalGridView extends RecyclerView {
    private OnChildSelectedListener childSelectedListener;

    public VerticalGridView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setFocusable(true);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        childSelectedListener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        selectChild(child);
    }

    void selectChild(View child) {
        int position = getChildAdapterPosition(child);
        if (childSelectedListener != null && position != NO_POSITION) {
            childSelectedListener.onChildSelected(this, child, position, getChildItemId(child));
        }
    }
}
