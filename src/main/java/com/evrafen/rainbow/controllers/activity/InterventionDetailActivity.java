package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.fragment.InterventionDetailFragment;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

/**
 * Screen where a planned intervention is treated. Its tabs (InterventionDetailFragment) and the
 * add/edit and signature screens that replace them all go in R.id.main_container.
 */
public class InterventionDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention_detail);

        // On a re-creation the view model keeps (or restores) the current intervention and the
        // fragment manager restores the screens, so the intent is only read on the first start.
        if (savedInstanceState == null) {
            Intervention intervention = (Intervention) getIntent().getSerializableExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION);
            new ViewModelProvider(this).get(InterventionDetailViewModel.class).setCurrentIntervention(intervention);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new InterventionDetailFragment())
                    .commit();
        }
    }
}
