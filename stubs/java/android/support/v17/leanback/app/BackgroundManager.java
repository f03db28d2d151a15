/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;

/** Sets the background drawable of an activity's window. */
public final class BackgroundManager {
    private Window window;

    public static BackgroundManager getInstance(Activity activity) {
        return new BackgroundManager();
    }

    public void attach(Window window) {
        this.window = window;
    }

    public void setDrawable(Drawable drawable) {
        window.setBackgroundDrawable(drawable);
    }
}
