/*
 * Binds interventions to planning rows showing customer, date, hour, category, address, drying
 * status, quote flag, franchise and a coloured state icon. Taps are not handled here; the listener
 * is simply handed to each InterventionViewHolder. Each bind sets every field in both branches.
 * Holders are recycled, so a field left untouched would keep the previous row's value.
 */
package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.holders.InterventionViewHolder;
import com.evrafen.rainbow.adapters.interfaces.OnPlanningItemClickListener;
import com.evrafen.rainbow.models.Customer;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionAddress;
import com.evrafen.rainbow.models.entity.Affair;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.List;

public class InterventionRecyclerViewAdapter extends RecyclerView.Adapter<InterventionViewHolder> {

    private List<Intervention> mInterventionList;
    private OnPlanningItemClickListener mClickListener;
    // View
    private Resources mResources;
    private Context mContext;

    public InterventionRecyclerViewAdapter(
            List<Intervention> interventions,
            Context context,
            OnPlanningItemClickListener clickListener) {
        this.mInterventionList = interventions;
        this.mContext = context;
        this.mResources = context.getResources();
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public InterventionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intervention_item_view, parent, false);
        return new InterventionViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull InterventionViewHolder holder, int position) {
        Intervention intervention = mInterventionList.get(position);

        //Customer
        String customerText = "";
        Customer customer = intervention.getCustomer();
        if (customer != null) {
            if (!UtilsTools.stringIsNullOrEmpty(customer.getFirstname())) {
                customerText += customer.getFirstname() + " ";
            }

            if (!UtilsTools.stringIsNullOrEmpty(customer.getLastname())) {
                customerText += customer.getLastname();
            }

            if (!UtilsTools.stringIsNullOrEmpty(customer.getCompanyName())) {
                customerText += " - " + customer.getCompanyName();
            }

            holder.mTvTitleIntervention.setText(customerText);
        } else {
            holder.mTvTitleIntervention.setText("");
        }

        //Date
        if (!UtilsTools.stringIsNullOrEmpty(intervention.getStartDate())) {
            holder.mTvDateIntervention.setText(UtilsTools.transform_YYYY_MM_DDToDateString(intervention.getStartDate()));
        } else {
            // Placeholder shown when no start date is stored.
            holder.mTvDateIntervention.setText("XX/XX/XXXX");
        }

        //Hour
        if (!UtilsTools.stringIsNullOrEmpty(intervention.getStartHour())) {
            String hour = intervention.getStartHour();
            // Replaces every colon, so for example 09:30 is shown as 09h30.
            hour = hour.replace(":", "h");
            holder.mTvHourIntervention.setText(hour);
        } else {
            holder.mTvHourIntervention.setText("XXhXX");
        }

        //Type
        if (!UtilsTools.stringIsNullOrEmpty(intervention.getInterventionCategory().getLabel())) {
            holder.mTvTypeIntervention.setText(intervention.getInterventionCategory().getLabel());
        } else {
            holder.mTvTypeIntervention.setText("");
        }

        //Address
        String addressText = "";
        InterventionAddress interventionAddress = intervention.getAffair().getInterventionAddress();
        if (interventionAddress != null) {
            if (!UtilsTools.stringIsNullOrEmpty(interventionAddress.getAddress())) {
                addressText += interventionAddress.getAddress() + " ";
            }

            if (!UtilsTools.stringIsNullOrEmpty(interventionAddress.getCity())) {
                addressText += interventionAddress.getCity() + " ";
            }

            if (!UtilsTools.stringIsNullOrEmpty(interventionAddress.getPostalCode())) {
                addressText += interventionAddress.getPostalCode();
            }

            holder.mTvAddressIntervention.setText(addressText);
        } else {
            holder.mTvAddressIntervention.setText("");
        }

        // Display affair assechement status for FDR and WDR
        if (intervention.getInterventionCategory().isFDR() || intervention.getInterventionCategory().isWDR()) {
            holder.mllStatusToDo.setVisibility(View.VISIBLE);

            // An intervention with no drying type is shown as POSE.
            InterventionEntity.AssechementType assechementType = intervention.getTypeAssechement() != null ? intervention.getTypeAssechement() : InterventionEntity.AssechementType.POSE;

            holder.mTvStatusIntervention.setText(assechementType.getStringResourceId());
        } else {
            holder.mllStatusToDo.setVisibility(View.GONE);
        }

        // Display whether a quote is to do
        holder.mllQuoteToDo.setVisibility(View.VISIBLE);
        if (intervention.getAffair().getState() == Affair.State.QUOTE_TO_DO) {
            holder.mTvQuoteToDoIntervention.setText("Oui");
        } else {
            holder.mTvQuoteToDoIntervention.setText("Non");
        }

        //Franchise
        if (intervention.getAffair().getAffairBilling().isFranchise()) {
            String franchiseText = intervention.getAffair().getAffairBilling().getAmountFranchise() + "€";
            holder.mTvFranchise.setText(franchiseText);
        } else {
            holder.mTvFranchise.setText("Rien");
        }

        //State
        if (intervention.isValidated()) {
            holder.mTvStateIntervention.setText(mResources.getString(R.string.send_pending));
            holder.mIvStateIntervention.setImageDrawable(mResources.getDrawable(R.drawable.ic_intervention_finished));
            int color = ContextCompat.getColor(mContext, R.color.orange_polygon);
            holder.mIvStateIntervention.setColorFilter(color);
            holder.mTvStateIntervention.setTextColor(color);
        } else {
            holder.mTvStateIntervention.setText(mResources.getString(intervention.getState().getStringResourceId()));
            // Clears an orange tint that a validated row may have left on this recycled holder.
            holder.mIvStateIntervention.setColorFilter(null);
            if (intervention.getState() == InterventionEntity.InterventionState.PLANNED) {
                holder.mIvStateIntervention.setImageDrawable(mResources.getDrawable(R.drawable.ic_intervention_planified));
                holder.mTvStateIntervention.setTextColor(ContextCompat.getColor(mContext, R.color.gray_polygon));
            } else if (intervention.getState() == InterventionEntity.InterventionState.CANCELLED) {
                holder.mIvStateIntervention.setImageDrawable(mResources.getDrawable(R.drawable.ic_intervention_cancel));
                holder.mTvStateIntervention.setTextColor(ContextCompat.getColor(mContext, R.color.red_cancel));
            } else {
                holder.mIvStateIntervention.setImageDrawable(mResources.getDrawable(R.drawable.ic_intervention_finished));
                holder.mTvStateIntervention.setTextColor(ContextCompat.getColor(mContext, R.color.green_ok));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mInterventionList == null ? 0 : mInterventionList.size();
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setInterventionList(List<Intervention> interventions) {
        mInterventionList = interventions;
        notifyDataSetChanged();
    }

    /**
     * Maps a position back to its intervention. The position must be within the current list.
     */
    public Intervention getItemAt(int pos) {
        return mInterventionList.get(pos);
    }

}
