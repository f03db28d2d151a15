/* Stand-in for the Android TV leanback library (not served by any registry): only what the app calls. */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Shows an ObjectAdapter's items in a RecyclerView through their presenter. */
abstract class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.Holder> {
    final ObjectAdapter adapter;

    static final class Holder extends RecyclerView.ViewHolder {
        final Presenter.ViewHolder presenterHolder;

        Holder(Presenter.ViewHolder presenterHolder) {
            super(presenterHolder.view);
            this.presenterHolder = presenterHolder;
        }
    }

    ItemBridgeAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        adapter.registerObserver(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    abstract Presenter presenterFor(Object item);

    /** Called after an item is bound, to wire its listeners. */
    abstract void onBind(Holder holder, Object item);

    @Override
    public int getItemCount() {
        return adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(presenterFor(null).onCreateViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = adapter.get(position);
        presenterFor(item).onBindViewHolder(holder.presenterHolder, item);
        onBind(holder, item);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        presenterFor(null).onUnbindViewHolder(holder.presenterHolder);
    }
}
