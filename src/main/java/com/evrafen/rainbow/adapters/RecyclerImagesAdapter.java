/*
 * Shows a list of Media records as pictures, loading each one from its file path with Glide and
 * center-cropping it. Removing a row deletes the record from the ObjectBox store through
 * Medias.removeMedia when a Box was given, then drops it from the list and redraws all rows. One
 * click listener is handed to every ViewHolder. When there is no listener, the remove controls are
 * hidden and clicks do nothing.
 */
package com.evrafen.rainbow.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;

import io.objectbox.Box;

import java.io.File;
import java.util.List;

import javax.annotation.Nullable;

/**
 * RecyclerView Adapter for Image
 */
public class RecyclerImagesAdapter extends RecyclerView.Adapter<RecyclerImagesAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference. removeItem changes it in place, and setItems swaps
     * in another one.
     */
    private List<Media> _listOfMedias;
    /**
     * Null when built with the one-argument constructor. Removals then only touch the in-memory
     * list.
     */
    private final Box<Media> _mediaBox;
    private OnItemClickListener _clickListener;

    /**
     * Class constructor
     */
    public RecyclerImagesAdapter(List<Media> list) {
        // No store and no listener, so rows show no remove button and are read-only.
        this(null, list, null);
    }
    /**
     * Class constructor
     */
    public RecyclerImagesAdapter(Box<Media> mediaBox, List<Media> medias,OnItemClickListener listener) {
        this._listOfMedias = medias;
        this._mediaBox = mediaBox;
        this._clickListener = listener;
    }

    @Override
    public RecyclerImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);
        return new ViewHolder(view, _clickListener);
    }

    /**
     * The store is updated before the list, and both use the same position. An out-of-range
     * position throws from get before the store is touched.
     */
    public void removeItem(int position) {
        if(_mediaBox != null) {
            Medias.removeMedia(_mediaBox, _listOfMedias.get(position));
        }
        _listOfMedias.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Later removals act on this new list.
     */
    public void setItems(List<Media> newMedias) {
        this._listOfMedias = newMedias;
        notifyDataSetChanged();
    }

    public Media getItem(int position) {
        return _listOfMedias.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String imagePath = _listOfMedias.get(position).getPath();

        // A null path or a missing file loads nothing and clears the picture a recycled row may
        // still show.
        if (imagePath != null && new File(imagePath).exists()) {
            Glide.with(holder.itemView.getContext())
                    .load(imagePath)
                    .apply(new RequestOptions().centerCrop())
                    .into(holder._image);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder._image);
        }
    }

    @Override
    public int getItemCount() {
        return _listOfMedias.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView _image;
        private final ImageView _removeImage;
        private OnItemClickListener _clickListener;

        /**
         * Class constructor
         */
        public ViewHolder(View itemView,@Nullable OnItemClickListener listener ) {
            super(itemView);
            this._image = itemView.findViewById(R.id.image);
            this._removeImage = itemView.findViewById(R.id.remove_picture);
            this._clickListener = listener;
            if (_clickListener != null) {
                // Both the picture and the remove button report to the same listener. The listener
                // can tell them apart by the view it receives.
                _image.setOnClickListener(this);
                _removeImage.setOnClickListener(this);
            } else {
                // Without a listener there is nothing to handle removal, so the button and its
                // word are taken out of the layout.
                _removeImage.setVisibility(View.GONE);
                itemView.findViewById(R.id.remove_picture_caption).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (_clickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and it is passed on unchanged.
                _clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
