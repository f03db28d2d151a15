/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);
}
