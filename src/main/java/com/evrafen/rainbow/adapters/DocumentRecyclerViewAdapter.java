/*
 * Lists documents by their original file name and opens a tapped one in an image or PDF viewer.
 * Each row is inflated from document_item_view, and the adapter passes itself to the holder as
 * click listener. The holder reports the tapped position back to onItemClick, which looks the
 * document up in the same list used for binding.
 */
package com.evrafen.rainbow.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.holders.DocumentViewHolder;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.controllers.activity.ImageViewerActivity;
import com.evrafen.rainbow.controllers.activity.PdfViewerActivity;
import com.evrafen.rainbow.models.Document;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class DocumentRecyclerViewAdapter extends RecyclerView.Adapter<DocumentViewHolder> implements OnItemClickListener {

    private ArrayList<Document> mDocumentsList;

    //View
    private Activity mActivity;

    public DocumentRecyclerViewAdapter(ArrayList<Document> documentsList, Activity activity) {
        this.mDocumentsList = documentsList;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item_view, parent, false);
        // Passing this adapter as listener is what routes row taps to onItemClick below.
        return new DocumentViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        Document document = mDocumentsList.get(position);
        holder.mTvDocumentName.setText(document.getOriginName());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return mDocumentsList == null ? 0 : mDocumentsList.size();
    }

    /**
     * Listener
     */

    @Override
    public void onItemClick(View view, int position) {
        Document document = mDocumentsList.get(position);
        // The file type is judged from the original name, and the viewer receives both the
        // original and the stored name. Documents that are neither an image nor a PDF do nothing
        // when tapped.
        if (UtilsTools.isImage(document.getOriginName())) {
            UtilsTools.navigateTo(mActivity, ImageViewerActivity.class, document.getOriginName(), document.getName());
        } else if (UtilsTools.isPDF(document.getOriginName())) {
            UtilsTools.navigateTo(mActivity, PdfViewerActivity.class, document.getOriginName(), document.getName());
        }
    }
}
