/*
 * Reusable RecyclerView adapter whose row views come from a pluggable factory and whose rows fill
 * themselves from their item. onCreateViewHolder asks the factory for a holder and passes it the
 * shared click listener. onBindViewHolder hands the item at that position to the holder's
 * fillWithItem. A tap on a holder forwards the view and its adapter position to the listener. The
 * factory must be set, through the constructor or setItemViewHolderFactory, before the
 * RecyclerView creates its first row.
 */
package com.evrafen.rainbow.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;

import java.util.List;

public class GenericRecyclerViewAdapter<T, V extends GenericRecyclerViewAdapter.ItemViewHolder<T>> extends RecyclerView.Adapter<V> {

    static private final String TAG = GenericRecyclerViewAdapter.class.getSimpleName();

    private List<T> _items;
    protected ItemViewHolderFactory<V> _vhFactory;
    protected OnItemClickListener _clickListener;

    public GenericRecyclerViewAdapter(final List<T> items, final OnItemClickListener clickListener,
                                      final ItemViewHolderFactory<V> vhFactory) {
        _items = items;
        _vhFactory = vhFactory;
        _clickListener = clickListener;
    }

    /**
     * Leaves the factory null, so the subclass must set one before any row is created.
     */
    protected GenericRecyclerViewAdapter(final List<T> items, final OnItemClickListener clickListener) {
        this(items, clickListener, null);
    }

    public void setItemViewHolderFactory(final ItemViewHolderFactory<V> vhFactory) {
        _vhFactory = vhFactory;
    }

    @Override
    public int getItemCount() {
        // The item list must not be null here, unlike the null-tolerant adapters elsewhere.
        return _items.size();
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return _vhFactory.createViewHolder(parent, _clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final V holder, final int position) {
        final T item = _items.get(position);
        holder.fillWithItem(item);
    }

    public void setItems(final List<T> items) {
        _items = items;
        // Replaces the whole list and redraws every row, since no per-item change is reported.
        notifyDataSetChanged();
    }

    /**
     * Callback used for View holder instanciation
     *
     * @param <T> Item ViewHolder
     */
    public interface ItemViewHolderFactory<T> {

        T createViewHolder(@NonNull final ViewGroup parent, final OnItemClickListener clickListener);
    }

    /**
     * Generic view holder
     *
     * @param <T> Type of item displayed by ViewHolder
     */
    public static abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener _clickListener;

        public ItemViewHolder(@NonNull final View itemView, final OnItemClickListener clickListener) {
            super(itemView);
            _clickListener = clickListener;
        }

        /**
         * Runs only if a subclass registers the holder as a view's OnClickListener. With a null
         * listener, taps are ignored.
         */
        @Override
        public void onClick(final View v) {
            if (_clickListener != null) {
                _clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        /**
         * Defines how an item must be presented.
         *
         * @param item Item to present
         */
        public abstract void fillWithItem(final T item);
    }
}
