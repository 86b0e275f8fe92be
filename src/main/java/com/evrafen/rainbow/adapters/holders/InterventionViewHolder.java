/*
 * Holds references to the views of one planning intervention row and turns clicks on two areas of
 * that row into listener calls that carry the row's position. The constructor looks up every view
 * once, so binding code can set text and images through the public fields without repeated
 * lookups. It also wires the info container to clickOnInfoShowed and the detail container to
 * clickOnShowDetail.
 */
package com.evrafen.rainbow.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.interfaces.OnPlanningItemClickListener;

/**
 * ViewHolder for an intervention item of the planning
 */

public class InterventionViewHolder extends RecyclerView.ViewHolder
{
    // Graphical composants
    public TextView mTvTitleIntervention, mTvDateIntervention;
    public TextView mTvHourIntervention, mTvTypeIntervention;
    public TextView mTvAddressIntervention, mTvStatusIntervention;
    public TextView mTvQuoteToDoIntervention, mTvFranchise;
    public TextView mTvStateIntervention;
    public ImageView mIvStateIntervention;
    public LinearLayout mllStatusToDo, mllQuoteToDo;
    /**
     * The two containers are only used here, to attach the click handlers in the constructor.
     */
    private LinearLayout mContainerInforShowed;
    private RelativeLayout mContainerShowDetail;

    /**
     * Constructor
     * @param itemView  Main view
     */
    public InterventionViewHolder(View itemView, final OnPlanningItemClickListener listener)
    {
        // Parent constructor
        super(itemView);

        // Set references

        this.mTvTitleIntervention = itemView.findViewById(R.id.tvTitleIntervention);
        this.mTvDateIntervention = itemView.findViewById(R.id.tvDateItemIntervention);
        this.mTvHourIntervention = itemView.findViewById(R.id.tvHourItemIntervention);
        this.mTvTypeIntervention = itemView.findViewById(R.id.tvTypeInterventionItem);
        this.mTvAddressIntervention = itemView.findViewById(R.id.tvAddressItemIntervention);
        this.mllStatusToDo = itemView.findViewById(R.id.llStatus);
        this.mTvStatusIntervention = itemView.findViewById(R.id.tvStatusInterventionItem);
        this.mllQuoteToDo = itemView.findViewById(R.id.llQuoteToDo);
        this.mTvQuoteToDoIntervention = itemView.findViewById(R.id.tvQuoteToDoInterventionItem);
        this.mTvFranchise = itemView.findViewById(R.id.tvFranchiseInterventionItem);
        this.mIvStateIntervention = itemView.findViewById(R.id.ivImgInterventionState);
        this.mTvStateIntervention = itemView.findViewById(R.id.tvStateIntervention);
        mContainerInforShowed = itemView.findViewById(R.id.llInfoShowedContainer);
        // getLayoutPosition is read when the click happens, not when the holder is built, so a
        // recycled holder reports the row it currently shows. The listener is captured by the
        // lambda, so a null listener would throw on the first click.
        mContainerInforShowed.setOnClickListener(view -> listener.clickOnInfoShowed(getLayoutPosition()));
        mContainerShowDetail = itemView.findViewById(R.id.containerShowDetail);
        mContainerShowDetail.setOnClickListener(view -> listener.clickOnShowDetail(getLayoutPosition()));
    }
}
