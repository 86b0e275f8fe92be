/*
 * Shows the observation step of the current intervention: a start-of-intervention picture
 * fragment, a disorder multi-picture fragment with its comment, and, for two categories only, a
 * MesureHygroFragment. It also shows the technicians text and an editable present-people text. The
 * Intervention comes from the activity-scoped InterventionDetailViewModel, so onAttach must have
 * obtained the view model before onCreate reads it. Edits to the present-people text and to the
 * disorder comment change that same object, mark it modified and pass it back to the view model to
 * save. After a restore, the child fragments are looked up by container id instead of being
 * created again.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

/**
 * Implements ModifyListener so that the disorder MultiPictureFragment can report comment edits
 * back to this fragment.
 */
public class ObservationFragment extends Fragment implements MultiPictureFragment.ModifyListener {

    /**
     * Set in onAttach with the activity as owner, and first read in onCreate.
     */
    private InterventionDetailViewModel _viewModel;

    private boolean _isVisible = false;
    //scrolling
    private NestedScrollView _scrollView;

    /**
     * The object held by the view model, changed in place by text and comment edits before each
     * save.
     */
    private Intervention _intervention = null;

    private View _layoutTechniciens;
    private View _layoutPresentPersons;
    private LinearLayout _mesureIons;

    /**
     * These child references are either built in the initialize methods or, after a restore,
     * fetched from the child FragmentManager by container id.
     */
    private SinglePictureFragment _singlePictureFragment = null;     //start intervention
    private MultiPictureFragment _multiPictureFragment = null;     //disorder info
    private MesureHygroFragment _mesureHygroFragment = null;

    public ObservationFragment() {
        // Required empty public constructor
    }

    /**
     * {@inheritDoc}
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoping to the activity gives this fragment the same view model instance, and so the
        // same current intervention, as the activity and its other fragments.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        _isVisible = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the view model must already hold a current intervention, because the
        // category checks below and the view setup dereference it directly.
        _intervention = _viewModel.getCurrentIntervention();

        // Children are created only on first creation; after a restore the FragmentManager has
        // re-created them, and replacing them again would discard the restored instances and their
        // state.
        if (savedInstanceState == null) {
            initializeStartIntervention();

            initializeDisorder();
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            _singlePictureFragment = (SinglePictureFragment) fragmentManager.findFragmentById(R.id.infosIntervention);

            _multiPictureFragment = (MultiPictureFragment) fragmentManager.findFragmentById(R.id.disordSynth);
        }

        // Only WDR_ASSAINISSEMENT_DEGATS_DES_EAUX and FDR_DECONTAMINATION_INCENDIE get a
        // MesureHygroFragment; onViewCreated repeats the same test to show or hide its container,
        // so the two tests must stay in step.
        if (_intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId() ||
                _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.FDR_DECONTAMINATION_INCENDIE.getId()) {
            if (savedInstanceState == null)
                initializeMesureHygro();
            else {
                FragmentManager fragmentManager = getChildFragmentManager();
                _mesureHygroFragment = (MesureHygroFragment) fragmentManager.findFragmentById(R.id.mesureIons);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_observation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _scrollView = view.findViewById(R.id.scrollView);

        _layoutTechniciens = view.findViewById(R.id.layoutTechniciens);
        _layoutPresentPersons = view.findViewById(R.id.layoutPersonnesPresentes);
        _mesureIons = view.findViewById(R.id.mesureIons);

        UtilsTools.checkSoftKeyboard(getActivity(), view.findViewById(R.id.containerObservation));

        //Display layout Mesure Iones Fragment
        if(_intervention.getInterventionCategory().getId()!= UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId()
                && _intervention.getInterventionCategory().getId()!= UtilsConstant.InterventionType.FDR_DECONTAMINATION_INCENDIE.getId()){
            // For every other category the container stays gone, matching onCreate, which put no
            // MesureHygroFragment into it.
            _mesureIons.setVisibility(View.GONE);
        }else{
            _mesureIons.setVisibility(View.VISIBLE);
            _scrollView.smoothScrollTo(0, _scrollView.getTop());
        }

        // Both methods use the layout fields found above, so they must run after those lookups.
        initializeTech();
        initializePresentPeople();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on each resume so that both a newly built child and one found by id after a
        // restore report to this fragment; null only when that lookup found nothing.
        if (_multiPictureFragment != null)
            _multiPictureFragment.setModifiedListener(this);
    }

    // On récupère le commentaire modifié de multi picture
    @Override
    public void onMultiPictureCommentModified(String className, int ref, String newComment) {
        // Ignores callbacks for other model classes, which are matched by simple class name, and
        // callbacks that arrive before an intervention is loaded.
        if (!className.equals(Intervention.class.getSimpleName()) || _intervention == null)
            return;

        // DESORDRE is the property given to the disorder MultiPictureFragment in
        // initializeDisorder.
        if (ref == Intervention.DESORDRE) {
            // Each reported change is stored and saved at once.
            _intervention.setDisorderComment(newComment);
            saveIntervention();
        }
    }

    private void initializeStartIntervention() {
        // The child is keyed by the intervention id and Intervention.INTERVENTION_DEBUT, and
        // starts from the intervention's start date and hour.
        _singlePictureFragment = SinglePictureFragment.newInstance(getResources().getString(R.string.text_debut_intervention), Intervention.class, _intervention.getId(), Intervention.INTERVENTION_DEBUT, _intervention.getStartDate(), _intervention.getStartHour(), false);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.infosIntervention, _singlePictureFragment, "interventionStartFragment");
        // commit only schedules the transaction; the child is attached when the manager runs its
        // pending operations.
        transaction.commit();
    }

    private void initializeMesureHygro(){
        _mesureHygroFragment = MesureHygroFragment.newInstance();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.mesureIons, _mesureHygroFragment, "mesureHygroFragment");
        transaction.commit();
    }

    private void initializeDisorder() {
        String title = getResources().getString(R.string.text_desordre);
        // Falls back to an empty comment when no intervention is loaded.
        String comment = (_intervention != null)
                ? _intervention.getDisorderComment()
                : "";

        // Intervention.DESORDRE is the ref the child passes back to onMultiPictureCommentModified,
        // where it selects the disorder comment.
        _multiPictureFragment = MultiPictureFragment.newInstance(title, Intervention.class, Intervention.DESORDRE, comment);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.disordSynth, _multiPictureFragment, "disorderFragment");
        transaction.commit();
    }

    private void initializePresentPeople() {
        EditText txtDescription = _layoutPresentPersons.findViewById(R.id.txtDescription);
        TextView textLength = _layoutPresentPersons.findViewById(R.id.textLength);

        // A null or empty stored value shows the intervention's default present-people text
        // instead.
        if (_intervention.getPeoplePresent() == null || _intervention.getPeoplePresent().isEmpty())
            txtDescription.setText(_intervention.defaultPresentPeople());
        else
            txtDescription.setText(_intervention.getPeoplePresent());

        // The counter shows the current length against 300; for example, 42 characters show "42 /
        // 300". No limit is applied in this code.
        String length = txtDescription.length() + " / 300";
        textLength.setText(length);

        // The watcher is added after the initial setText, so filling the field does not mark the
        // intervention modified or save it; only later edits do.
        txtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String length = txtDescription.length() + " / 300";
                textLength.setText(length);

                // The whole field is read on every change, so each keystroke stores and saves the
                // full text.
                _intervention.setPeoplePresent(txtDescription.getText().toString());
                saveIntervention();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void initializeTech() {
        EditText textTech = _layoutTechniciens.findViewById(R.id.txtTechnicians);
        textTech.setText(_intervention.getTechniciansString());
    }

    /**
     * Does nothing when either the view model or the intervention is missing; otherwise sets the
     * modified flag before saving, so the saved object carries it.
     */
    private void saveIntervention() {
        if (_viewModel != null && _intervention != null) {

            _intervention.setModified(true);

            _viewModel.saveIntervention(_intervention);
        }
    }
}
