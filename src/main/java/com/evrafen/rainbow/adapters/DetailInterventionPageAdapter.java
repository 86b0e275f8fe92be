/*
 * Pager adapter that shows one intervention as two tabs. Position 0 is the general-info fragment
 * and position 1 the further-info fragment, and each is created with the intervention and its own
 * position. The tab titles follow the same position mapping.
 */
package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.fragment.DetailsInterventionFurtherInfoFragment;
import com.evrafen.rainbow.controllers.fragment.DetailsInterventionGeneralInfoFragment;
import com.evrafen.rainbow.models.Intervention;

public class DetailInterventionPageAdapter extends FragmentPagerAdapter {

    private Intervention mIntervention;
    //View
    private Resources mResources;

    public DetailInterventionPageAdapter(@NonNull FragmentManager fm, Intervention intervention, Context context) {
        super(fm);
        this.mIntervention = intervention;
        this.mResources = context.getResources();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DetailsInterventionGeneralInfoFragment.newInstance(mIntervention, position);
        } else if (position == 1) {
            return DetailsInterventionFurtherInfoFragment.newInstance(mIntervention, position);
        }
        // Any other position falls back to the general-info fragment, matching the title fallback
        // below.
        return DetailsInterventionGeneralInfoFragment.newInstance(mIntervention, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 gets the further-info title and every other position the general-info title.
        if (position == 1) {
            return mResources.getString(R.string.further_informations);
        }
        return mResources.getString(R.string.general_info);
    }

    @Override
    public int getCount() {
        // Fixed tab count. Adding a tab means extending getItem and getPageTitle as well.
        return 2;
    }
}
