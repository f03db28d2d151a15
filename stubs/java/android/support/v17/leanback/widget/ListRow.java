/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

/** A titled row of items. */
public class ListRow extends Row {
    private final ObjectAdapter adapter;

    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        this.adapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }
}
