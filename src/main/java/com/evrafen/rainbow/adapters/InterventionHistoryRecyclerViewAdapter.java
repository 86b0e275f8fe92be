/*
 * Lists past interventions, reusing document_item_view and DocumentViewHolder for each row. Each
 * row is labelled with a localized prefix followed by the start date converted from YYYY-MM-DD.
 * The adapter acts as the holder's click listener, and a tap opens the intervention's file in the
 * PDF viewer.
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
import com.evrafen.rainbow.controllers.activity.PdfViewerActivity;
import com.evrafen.rainbow.models.InterventionHistory;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class InterventionHistoryRecyclerViewAdapter extends RecyclerView.Adapter<DocumentViewHolder> implements OnItemClickListener {

    private ArrayList<InterventionHistory> mInterventionHistoryList;

    //View
    private Activity mActivity;

    public InterventionHistoryRecyclerViewAdapter(ArrayList<InterventionHistory> interventionHistories, Activity activity) {
        this.mInterventionHistoryList = interventionHistories;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item_view, parent, false);
        return new DocumentViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        InterventionHistory interventionHistory = mInterventionHistoryList.get(position);
        holder.mTvDocumentName.setText(mActivity.getString(R.string.your_intervention) + " " + UtilsTools.transform_YYYY_MM_DDToDateString(interventionHistory.getStartDate()));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mInterventionHistoryList == null ? 0 : mInterventionHistoryList.size();
    }

    /**
     * Listener
     */

    @Override
    public void onItemClick(View view, int position) {
        InterventionHistory interventionHistory = mInterventionHistoryList.get(position);
        // The viewer receives a name of the form intervention_<id>_<formatted date>, in the same
        // argument slot where the document adapter passes the original file name. It also receives
        // the history entry's URL in the slot where the document adapter passes the stored name.
        UtilsTools.navigateTo(mActivity, PdfViewerActivity.class, "intervention_" + interventionHistory.getId() + "_" + UtilsTools.transform_YYYY_MM_DDToDateString(interventionHistory.getStartDate()), interventionHistory.getUrl());
    }
}
