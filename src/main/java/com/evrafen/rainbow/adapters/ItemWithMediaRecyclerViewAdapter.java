/*
 * Extends the generic adapter for rows that embed their own image lists. All inner RecyclerViews
 * share one recycled view pool owned by the adapter, and each holder gets the media box. The pool
 * is attached right after the parent's factory creates a holder. So the factory must produce
 * holders whose image lists are already in _imagesRecyclerViews.
 */
package com.evrafen.rainbow.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.models.entity.Media;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class ItemWithMediaRecyclerViewAdapter<T> extends GenericRecyclerViewAdapter<T, ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<T>> {

    private Box<Media> _mediaBox;

    /**
     * A single pool for all inner lists lets image views scrolled out in one row be reused in
     * another.
     */
    private RecyclerView.RecycledViewPool _innerRecycledViewPool;

    public ItemWithMediaRecyclerViewAdapter(final List<T> items, final Box<Media> mediaBox, final OnItemClickListener clickListener) {
        // No factory is passed here, so setItemViewHolderFactory must be called before rows are
        // created.
        super(items, clickListener);
        _mediaBox = mediaBox;
        _innerRecycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public ItemWithMediaViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWithMediaViewHolder<T> vh = super.onCreateViewHolder(parent, viewType);
        vh.setRecycledViewPoolAndMediaBox(_innerRecycledViewPool, _mediaBox);
        return vh;
    }

    /**
     * View holder used to present an item with its media
     * @param <T> model represented
     */
    public static abstract class ItemWithMediaViewHolder<T> extends GenericRecyclerViewAdapter.ItemViewHolder<T> {

        protected List<RecyclerView> _imagesRecyclerViews = new ArrayList<>();

        protected Box<Media> _mediaBox;

        public ItemWithMediaViewHolder(@NonNull final View itemView, final OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        private void setRecycledViewPoolAndMediaBox(final RecyclerView.RecycledViewPool recyclerViewPool, final Box<Media> mediaBox) {
            // Only lists already added at this point get the shared pool.
            for (RecyclerView rv : _imagesRecyclerViews) {
                rv.setRecycledViewPool(recyclerViewPool);
            }
            _mediaBox = mediaBox;
        }
    }
}
