/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The round search button: a focusable coloured spot. */
public class SearchOrbView extends FrameLayout {

    public SearchOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    public void setOrbColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnOrbClickedListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
