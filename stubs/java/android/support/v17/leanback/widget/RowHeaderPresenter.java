/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a row's header name. */
public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        float selectLevel;

        public ViewHolder(View view) {
            super(view);
        }

        public final float getSelectLevel() {
            return selectLevel;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds a plain TextView in code with fixed size and padding, where leanback's presenter
        // inflates its own header layout instead.
        TextView view = new TextView(parent.getContext());
        view.setTextSize(20);
        view.setPadding(24, 12, 24, 12);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(((Row) item).getHeaderItem().getName());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public final void setSelectLevel(ViewHolder holder, float level) {
        holder.selectLevel = level;
        onSelectLevelChanged(holder);
    }

    protected void onSelectLevelChanged(ViewHolder holder) {
        holder.view.setAlpha(0.5f + 0.5f * holder.selectLevel);
    }
}
