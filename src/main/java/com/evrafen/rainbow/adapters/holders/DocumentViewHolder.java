/*
 * Holds one document row and reports clicks on the name, the arrow icon and the row itself to the
 * same listener, together with the row's adapter position. The listener is called without a null
 * check, so it must be non-null.
 */
package com.evrafen.rainbow.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;

public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView mIcShowFile;
    public TextView mTvDocumentName;
    public OnItemClickListener mItemClickListener;

    public DocumentViewHolder(@NonNull View itemView, final OnItemClickListener itemClickListener) {
        super(itemView);

        mIcShowFile = itemView.findViewById(R.id.icDocumentArrow);
        mTvDocumentName = itemView.findViewById(R.id.tvDocumentName);
        mItemClickListener = itemClickListener;

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row's data is no
        // longer bound, and the listener receives that value as it is.
        View.OnClickListener listener = view -> mItemClickListener.onItemClick(view, getAdapterPosition());
        mTvDocumentName.setOnClickListener(listener);
        mIcShowFile.setOnClickListener(listener);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mItemClickListener.onItemClick(v, getAdapterPosition());
    }
}
