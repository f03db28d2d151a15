/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A vertical list that tells its listener which child the user selects (focuses or clicks). */
public class VerticalGridView extends RecyclerView {
    private OnChildSelectedListener childSelectedListener;
    private int selectedPosition = NO_POSITION;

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

    /** Like leanback's grid, focus entering the grid goes to its selected child when that is laid out. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getLayoutManager().findViewByPosition(selectedPosition);
        return selected != null && selected.requestFocus(direction, previouslyFocusedRect)
                || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    void selectChild(View child) {
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
        if (childSelectedListener != null && position != NO_POSITION) {
            childSelectedListener.onChildSelected(this, child, position, getChildItemId(child));
        }
    }
}
