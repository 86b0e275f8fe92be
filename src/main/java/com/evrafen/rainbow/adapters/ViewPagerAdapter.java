/*
 * Builds three fixed pages: observation, a middle page, and synthesis, each with a title from
 * resources. The intervention's category picks the middle page. Two category ids get the devis
 * title and DevisFragment, and any other case gets ProcessFragment. All pages are created once in
 * the constructor, and each receives the intervention under the "INTERVENTION" key.
 */
package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.fragment.DevisFragment;
import com.evrafen.rainbow.controllers.fragment.ListAndManageFragment;
import com.evrafen.rainbow.controllers.fragment.ObservationFragment;
import com.evrafen.rainbow.controllers.fragment.ProcessFragment;
import com.evrafen.rainbow.controllers.fragment.SyntheseFragment;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsConstant;

import java.util.Arrays;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed-size list from Arrays.asList. Its order is the page order.
     */
    private List<Pair<String, Fragment>> _items;
    private Intervention _intervention;

    /**
     * Class constructor
     */
    public ViewPagerAdapter(Context context, FragmentManager fm, Intervention intervention) {
        super(fm);
        this._intervention = intervention;
        // initItems reads _intervention, so it must be assigned first.
        this.initItems(context.getResources());
    }

    /**
     * Inits fragments.
     * @param res The resources.
     */
    private void initItems(Resources res) {
        String observationTitle      = res.getString(R.string.observation_title);
        String syntheseTitle        = res.getString(R.string.synthese_title);
        String procedesTitle        = res.getString(R.string.procedes_title);
        ListAndManageFragment procedeFragment = new ProcessFragment();
        // A null intervention or category keeps the process page.
        if (this._intervention != null && this._intervention.getInterventionCategory() != null) {
            final int categoryId = this._intervention.getInterventionCategory().getId();

            if (categoryId == UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId() ||
                    categoryId == UtilsConstant.InterventionType.FDR_DECONTAMINATION_INCENDIE.getId()) {
                procedesTitle =  res.getString(R.string.devis_title);
                procedeFragment = new DevisFragment();
            }
        }
        this._items = Arrays.asList(
                new Pair<>(observationTitle, new ObservationFragment()),
                new Pair<>(procedesTitle, procedeFragment),
                new Pair<>(syntheseTitle, new SyntheseFragment()));

        // One Bundle object is shared by all three fragments.
        final Bundle args = new Bundle();
        // A null intervention is stored as null under the key.
        args.putSerializable("INTERVENTION", this._intervention);
        for (Pair<String, Fragment> p : this._items) {
            p.second.setArguments(args);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in initItems, never a new one.
        return this._items.get(position).second;
    }

    @Override
    public int getCount() {
        return this._items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this._items.get(position).first;
    }
}
