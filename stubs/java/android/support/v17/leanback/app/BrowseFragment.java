/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.PresenterSelector;
import android.view.View;

/** Headers beside rows, as a browse screen. Only its setters are called (nothing shows one). */
public class BrowseFragment extends Fragment {
    public static final int HEADERS_ENABLED = 1;

    public void setHeadersState(int headersState) {
    }

    public void setHeadersTransitionOnBackEnabled(boolean enabled) {
    }

    public void setBrandColor(int color) {
    }

    public void setSearchAffordanceColor(int color) {
    }

    public void setHeaderPresenterSelector(PresenterSelector selector) {
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
    }

    public void setBadgeDrawable(Drawable drawable) {
    }

    public void setTitle(String title) {
    }
}
