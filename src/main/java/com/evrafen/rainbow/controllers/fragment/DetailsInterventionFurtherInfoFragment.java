/*
 * Hosts the category-specific further-information screen of an intervention. newInstance packs the
 * intervention into the fragment arguments. onCreateView reads it back, inflates a layout holding
 * a container and calls initView. initView picks a FutherInformationFragment subclass from the
 * intervention's category id and places it through loadFragmentFurther. Categories without a
 * dedicated subclass fall back to the base FutherInformationFragment.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FurtherFdrDecontaminationFragment;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FurtherLdInfiltrationFragment;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FurtherLdPipeFragment;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FurtherLdRoofingFragment;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FurtherWdrDryingOutFragment;
import com.evrafen.rainbow.controllers.fragment.furtherinformations.FutherInformationFragment;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsConstant;

public class DetailsInterventionFurtherInfoFragment extends Fragment {

    private Intervention mIntervention;
    private View mView;
    private static final String POSITION = "POSITION";


    /**
     * @param intervention the intervention to show
     * @param position     the current position
     * @return an instance of DetailsInterventionFurtherInfoFragment
     */
    public static DetailsInterventionFurtherInfoFragment newInstance(Intervention intervention, int position) {
        DetailsInterventionFurtherInfoFragment fragment = new DetailsInterventionFurtherInfoFragment();
        Bundle args = new Bundle();
        // The intervention travels as a Serializable under the key "INTERVENTION", the key
        // onCreateView reads back; the position goes under POSITION.
        args.putSerializable("INTERVENTION", intervention);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // If reading or casting the argument throws, an empty Intervention is used instead, so
        // initView still has an object to inspect.
        try {
            if (getArguments() != null) {
                mIntervention = (Intervention) getArguments().get("INTERVENTION");
            }
        } catch (Exception e) {
            mIntervention = new Intervention();
        }
        mView = inflater.inflate(R.layout.details_further_info_fragment, container, false);

        // initView reads mIntervention, so it has to run after the argument has been read above.
        initView();


        return mView;
    }


    private void initView() {
        Class fragmentClass;

        FutherInformationFragment fragment;
        // Five category ids map to their own subclasses. The chain is checked in order and the
        // first match wins.
        if (mIntervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_CANALISATION.getId()) {
            fragmentClass = FurtherLdPipeFragment.class;
        } else if (mIntervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_INFILTRATION.getId()) {
            fragmentClass = FurtherLdInfiltrationFragment.class;
        } else if (mIntervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSECHEMENT.getId()) {
            fragmentClass = FurtherWdrDryingOutFragment.class;
        } else if (mIntervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_TOITURE_TERRASSE.getId()) {
            fragmentClass = FurtherLdRoofingFragment.class;

        } else if (mIntervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.FDR_DECONTAMINATION_INCENDIE.getId()) {
            fragmentClass = FurtherFdrDecontaminationFragment.class;
        } else {
            fragmentClass = FutherInformationFragment.class;

        }

        try {
            // The chosen class and the intervention are handed to
            // FutherInformationFragment.newInstance. Any exception while creating or placing the
            // child is recorded in Crashlytics, and the container is left as it was.
            fragment = FutherInformationFragment.newInstance(fragmentClass, mIntervention);
            loadFragmentFurther(fragment);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Replaces the content of the further information container.
     *
     * @param futherInformationFragment the fragment to show
     */
    public void loadFragmentFurther(FutherInformationFragment futherInformationFragment) {
        try {
            if (getActivity() != null) {
                // The child goes through the activity's fragment manager into
                // R.id.fragmentFurtherContainer, and nothing happens while this fragment has no
                // activity. commitAllowingStateLoss lets the transaction commit even after the
                // activity state was saved, but then it is not part of that saved state.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFurtherContainer, futherInformationFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e("changeFragmentMain", "Probleme changement du fragmentPrincipal", e);
        }
    }
}
