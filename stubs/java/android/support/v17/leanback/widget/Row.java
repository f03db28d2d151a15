/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

public class Row {
    private final HeaderItem headerItem;

    public Row(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public final HeaderItem getHeaderItem() {
        return headerItem;
    }
}
