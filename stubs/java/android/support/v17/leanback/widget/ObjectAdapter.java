/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

/** Items and the presenter that shows them; tells its observers of changes. */
public abstract class ObjectAdapter {
    private final Presenter presenter;
    private final List<Runnable> observers = new ArrayList<>();

    protected ObjectAdapter(Presenter presenter) {
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public abstract int size();

    public abstract Object get(int position);

    void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    protected void notifyChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
