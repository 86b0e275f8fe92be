/*
 * Reads the intervention from the intent and hands it to a page adapter that fills a ViewPager.
 * The tab strip then takes its tabs from that pager, so tabs and pages stay in step.
 */
package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.DetailInterventionPageAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsConstant;

/**
 * Read-only view of an intervention: general info and further info tabs.
 */
public class InterventionGeneralInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention_general_info);

        // getSerializableExtra returns null when the extra is missing, and that null is passed on
        // to the adapter unchecked.
        Intervention intervention = (Intervention) getIntent().getSerializableExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new DetailInterventionPageAdapter(getSupportFragmentManager(), intervention, this));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager makes one tab per adapter page, titled from the adapter, and links
        // tab clicks and swipes both ways.
        tabLayout.setupWithViewPager(viewPager);
    }
}
