/*
 * Shows and edits the synthesis part of the current intervention, taken from the activity-scoped
 * InterventionDetailViewModel: client role, a rating from 1 to 5 and three yes/no switches. The
 * view model and intervention are fetched on attach; the widgets are filled from the intervention
 * once the view is created. Every change the user makes is written onto the same intervention
 * object, which is then marked modified and saved through the view model by saveIntervention.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.LabelAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class ConteneurFurtherInfoSynth extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private Spinner _clientTypeSpinner;
    private Spinner _ratingSpinner;
    private Switch _switchHabitationUsed;
    private Switch _switchCompleted;
    private Switch _switchQuitus;

    /**
     * Shared with the view model, which returns it; changes are set on this object directly and
     * not on a copy.
     */
    private Intervention _intervention;
    private InterventionDetailViewModel _viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched on attach so that both fields are ready before initContent reads them in
        // onViewCreated.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        _intervention = _viewModel.getCurrentIntervention();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conteneur_further_info_synth, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _clientTypeSpinner = view.findViewById(R.id.status_client);
        _ratingSpinner = view.findViewById(R.id.grade);
        _switchHabitationUsed = view.findViewById(R.id.switch_habitation);
        _switchCompleted = view.findViewById(R.id.switch_completed_since);
        _switchQuitus = view.findViewById(R.id.switch_termination);

        // One listener for the three switches; onCheckedChanged tells them apart by comparing
        // references.
        _switchHabitationUsed.setOnCheckedChangeListener(this);
        _switchCompleted.setOnCheckedChangeListener(this);
        _switchQuitus.setOnCheckedChangeListener(this);

        initContent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView==_switchHabitationUsed) {
            _intervention.setSynthesisUsage(isChecked);
        } else if (buttonView==_switchCompleted) {
            _intervention.setSynthesisAcheve(isChecked);
        } else if (buttonView==_switchQuitus) {
            _intervention.setSynthesisQuits(isChecked);
        }

        // Saves after each toggle, so every change is saved on its own.
        saveIntervention();
    }

    private void initContent() {
        //Spinner de selection du statut du client
        initializeClientTypeSpinner();
        //Spinner d'evaluation
        initializeGradeSpinner();

        // Logements utilisés actuellement ?
        _switchHabitationUsed.setChecked(_intervention.isSynthesisUsage());
        // Prestations achevées ?
        _switchCompleted.setChecked(_intervention.isSynthesisAcheve());

        // Quitus à fournir ?
        _switchQuitus.setChecked(_intervention.isSynthesisQuits());
    }

    private void initializeClientTypeSpinner() {
        // One item per ClientRole constant, in declaration order; item positions are spinner
        // positions.
        final List<InterventionEntity.ClientRole> items = new ArrayList<>(EnumSet.allOf(InterventionEntity.ClientRole.class));
        LabelAdapter<InterventionEntity.ClientRole> clientTypeAdapter = new LabelAdapter<>(getContext(), items, enumItem -> {
            // Returns no label while detached, since getString needs a context.
            if (getContext()==null) {
                return null;
            }
            return getString(enumItem.getStringResourceId());
        });
        _clientTypeSpinner.setAdapter(clientTypeAdapter);
        // A role missing from the list leaves the spinner on its default first position. The
        // selection is laid out before the listener is set, so it is not reported as a choice.
        int selected = items.indexOf(_intervention.getSynthesisRole());
        _clientTypeSpinner.setSelection(selected!=-1 ? selected : 0, false);
        _clientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position picks the role from the same list the adapter shows.
                _intervention.setSynthesisRole(items.get(position));
                saveIntervention();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initializeGradeSpinner() {
        final List<Pair<Integer, String>> items = new ArrayList<>();
        // Value and label pairs, highest first: position 0 holds 5 and position 4 holds 1.
        items.add(new Pair(5, getResources().getString(R.string.grade5)));
        items.add(new Pair(4, getResources().getString(R.string.grade4)));
        items.add(new Pair(3, getResources().getString(R.string.grade3)));
        items.add(new Pair(2, getResources().getString(R.string.grade2)));
        items.add(new Pair(1, getResources().getString(R.string.grade1)));

        LabelAdapter<Pair<Integer, String>> gradeAdapter = new LabelAdapter<>(getContext(), items, item -> item.second);
        _ratingSpinner.setAdapter(gradeAdapter);
        int rating = _intervention.getSynthesisRate();
        // Example: rating 3 matches index 2; a rating outside 1–5 such as 0 matches nothing and
        // leaves index 0, so the spinner shows the grade 5 label.
        int selected = 0;
        for (int i=0;i<items.size();i++) {
            if (items.get(i).first.intValue()==rating) {
                selected = i;
                break;
            }
        }
        // Laid out before the listener is set, so the initial selection is not reported and
        // opening the screen saves nothing.
        _ratingSpinner.setSelection(selected, false);
        _ratingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the pair's number, not the position: position 1 saves rating 4.
                _intervention.setSynthesisRate(items.get(position).first);
                saveIntervention();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void saveIntervention() {
        // Skips the save if either field is missing.
        if (_viewModel!=null && _intervention!=null) {
            // Flagged as modified before the save, so the saved copy carries the flag.
            _intervention.setModified(true);
            _viewModel.saveIntervention(_intervention);
        }
    }
}
