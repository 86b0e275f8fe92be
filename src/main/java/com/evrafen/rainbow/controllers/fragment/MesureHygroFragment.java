/*
 * Lists the measure groups of the current intervention, taken from the activity-scoped
 * InterventionDetailViewModel, and lets the user add a group. The intervention is read when the
 * view is created and its measure list is given to RecyclerMesureParentAdapter. Each addition or
 * row edit marks the intervention modified and saves it through the view model; an addition also
 * refreshes the list.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.RecyclerMesureParentAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Mesure;
import com.evrafen.rainbow.models.MesureInfo;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

public class MesureHygroFragment extends Fragment {

    private RecyclerView _recyclerViewMesures;
    private ImageButton _btAddParentMesure;

    private Intervention _intervention;
    private RecyclerMesureParentAdapter _recyclerMesureParentAdapter;
    private InterventionDetailViewModel _viewModel;

    public static MesureHygroFragment newInstance() {
        return new MesureHygroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conteneur_mesures_ions, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must be set before onViewCreated, which reads the current intervention from it.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _recyclerViewMesures = view.findViewById(R.id.parent_recyclerview);
        _btAddParentMesure = view.findViewById(R.id.addParentMesure);
        // Later reads and writes go to this intervention; no null check is made before using its
        // measures.
        _intervention = _viewModel.getCurrentIntervention();
        _btAddParentMesure.setOnClickListener(v -> addMesure());
        initializeParentRecycler();
    }

    private void addMesure() {
        MesureInfo mesureInfo = new MesureInfo();
        Mesure mesureParent = new Mesure();
        // A new group starts with one blank MesureInfo entry.
        mesureParent.getMeasures().add(mesureInfo);
        _intervention.getMeasures().add(mesureParent);
        updateData();
    }

    private void saveIntervention() {
        if (_viewModel != null && _intervention != null) {
            // The modified flag is set before every save, whether the change came from this
            // fragment or from the adapter callback.
            _intervention.setModified(true);
            _viewModel.saveIntervention(_intervention);
        }
    }

    private void updateData() {
        saveIntervention();
        // Only notifies. New rows appear when getMeasures returns the same list that the adapter
        // was given.
        _recyclerMesureParentAdapter.notifyDataSetChanged();
    }

    private void initializeParentRecycler() {
        // saveIntervention is handed over as the callback, so edits inside rows are saved the same
        // way as additions.
        _recyclerMesureParentAdapter = new RecyclerMesureParentAdapter(getActivity(), _intervention.getMeasures(), this::saveIntervention);
        _recyclerViewMesures.setItemAnimator(new DefaultItemAnimator());
        _recyclerViewMesures.setAdapter(_recyclerMesureParentAdapter);
    }
}
