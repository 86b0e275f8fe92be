/*
 * Hosts a tabbed pager for the intervention currently selected in the activity-scoped
 * InterventionDetailViewModel. onCreate reads that intervention once, and onResume uses its
 * category label as the activity title. onViewCreated builds a ViewPagerAdapter around it and
 * links the tab strip to the pager.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.ViewPagerAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

public class InterventionDetailFragment extends MainFragment {
    private static final String TAG = InterventionDetailFragment.class.getSimpleName();

    private TabLayout _tabLayout;
    private ViewPager _viewPager;

    // Intervention
    private Intervention _intervention;

    /**
     * The intervention is read once here, so later changes to the view model's current
     * intervention are not reflected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve selected intervention
        _intervention = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class).getCurrentIntervention();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume so it is restored when returning from another screen.
        getActivity().setTitle(_intervention.getInterventionCategory().getLabel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intervention_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _tabLayout = view.findViewById(R.id.tab_layout);
        _viewPager = view.findViewById(R.id.view_pager);

        try {
            // The child fragment manager is used because the pages are fragments nested inside
            // this one.
            ViewPagerAdapter vpa = new ViewPagerAdapter(getContext(), getChildFragmentManager(), _intervention);
            _viewPager.setAdapter(vpa);

            // Tabs are linked after the adapter is set, so they are built from the adapter's
            // pages.
            _tabLayout.setupWithViewPager(_viewPager);
        }
        catch(Exception e)
        {
            // A failure while building the pager is only logged, and the screen stays without
            // pages.
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

}
