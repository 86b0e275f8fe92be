/*
 * Edits the mission follow-up part of an intervention: a monitoring text with a 1000-character
 * counter, a quotation comment, a consumption field, four switches, two enum spinners and a
 * new-passage date. The fragment takes the current Intervention from an activity-scoped
 * InterventionDetailViewModel in onAttach. It binds the views in onViewCreated and fills them from
 * the intervention in initContent. After that, every user change is written straight back into
 * that same object. Each change marks the intervention modified and hands it to the view model
 * through saveIntervention. Three containers are shown or hidden from a switch flag combined with
 * the intervention's category id.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.LabelAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.ycuwq.datepicker.date.DatePickerDialogFragment;

import java.util.ArrayList;
import java.util.EnumSet;

public class ConteneurSuiviMissionFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private ViewGroup _disassemblyContainer;
    private ViewGroup _newPassageContainer;
    private ViewGroup _quotationContainer;
    private Spinner _newPassageTypeSpinner;
    private Spinner _quotationTypeSpinner;
    private Switch _switchNewPassage;
    private Switch _switchDisassembly;
    private Switch _switchEmbellish;
    private Switch _switchQuotation;
    private Button _btChooseDate;

    private EditText _etConsumption;
    private TextView _tvQuotationComment;
    private TextView _tvMonitoring;
    private TextView _tvNewPassageDate;
    private TextView _tvMonitoringLength;

    /**
     * The intervention every listener reads and writes; it is set once in onAttach, so all edits
     * accumulate on this one object until the fragment is attached again.
     */
    private Intervention _intervention;
    private InterventionDetailViewModel _viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoping the provider to the activity returns the view model instance shared with other
        // fragments of that activity. The intervention is read here once, so onAttach must run
        // before any listener below touches _intervention.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        _intervention = _viewModel.getCurrentIntervention();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conteneur_suivi_mission, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        _btChooseDate = v.findViewById(R.id.choose_date);
        _tvNewPassageDate = v.findViewById(R.id.dateSelected);
        _tvMonitoring = v.findViewById(R.id.suivi_mission_content);
        _tvMonitoringLength = v.findViewById(R.id.textLength);
        _switchQuotation = v.findViewById(R.id.switchQuotation);
        _quotationContainer = v.findViewById(R.id.devis_content);
        _tvQuotationComment = v.findViewById(R.id.devis_comment);
        _quotationTypeSpinner = v.findViewById(R.id.devis_type);
        _switchEmbellish = v.findViewById(R.id.switchEmbellish);
        _disassemblyContainer = v.findViewById(R.id.dismantling_content);
        _switchDisassembly = v.findViewById(R.id.switchDismantling);
        _etConsumption = v.findViewById(R.id.consommation);
        _switchNewPassage = v.findViewById(R.id.switchNewPassage);
        _newPassageContainer = v.findViewById(R.id.new_passage_content);
        _newPassageTypeSpinner = v.findViewById(R.id.new_passage_type);

        // Each change to the monitoring text refreshes the counter, copies the whole text into the
        // intervention and saves, so the view model receives one save per change.
        _tvMonitoring.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                _tvMonitoringLength.setText(_tvMonitoring.getText().length() + " / 1000");
                _intervention.setSynthesisFollowed(_tvMonitoring.getText().toString());
                saveIntervention();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The quotation comment is handled the same way: the full text replaces the stored comment
        // and is saved on every change.
        _tvQuotationComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                _intervention.setQuotationComment(_tvQuotationComment.getText().toString());
                saveIntervention();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The consumption is stored as the raw text of the field, without parsing, and saved on
        // every change.
        _etConsumption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                _intervention.setConsumption(_etConsumption.getText().toString());
                saveIntervention();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The fragment itself handles all four switches; onCheckedChanged tells them apart by
        // comparing the button reference.
        _switchQuotation.setOnCheckedChangeListener(this);
        _switchEmbellish.setOnCheckedChangeListener(this);
        _switchDisassembly.setOnCheckedChangeListener(this);
        _switchNewPassage.setOnCheckedChangeListener(this);

        _btChooseDate.setOnClickListener(button -> showDatePickerDialogFragment());

        // initContent runs after the watchers and switch listeners are attached. Its setText calls
        // therefore also reach the watchers and save, and its setChecked calls reach
        // onCheckedChanged whenever they change a switch's state.
        initContent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == _switchQuotation) {
            _intervention.setSynthesisQuotation(isChecked);
            saveIntervention();
            showQuotationContentIfNeeded();
        } else if (buttonView == _switchEmbellish) {
            _intervention.setEmbellishment(isChecked);
            saveIntervention();
            showEmbellishContentIfNeeded();
        } else if (buttonView == _switchDisassembly) {
            _intervention.setDisassembly(isChecked);
            saveIntervention();
        } else if (buttonView == _switchNewPassage) {
            _intervention.setSynthesisNewPassage(isChecked);
            saveIntervention();
            showNewPassageContentIfNeeded();
        }
    }

    private void initContent() {
        initializeSpinnerQuotation();
        initializeSpinnerNewPassage();
        _tvMonitoring.setText(_intervention.getSynthesisFollowed());
        _tvQuotationComment.setText(_intervention.getQuotationComment());
        _etConsumption.setText(_intervention.getConsumption());

        // The stored date is converted from UtilsConstant.DATE_FORMAT to the colon-separated
        // day:month:year form shown to the user. A null or empty result is treated as no date
        // chosen and shown in red.
        String dateFormated = UtilsTools.changeDateFormat(_intervention.getNewPassageDate(), UtilsConstant.DATE_FORMAT, "dd:MM:yyyy");

        if (dateFormated != null && !dateFormated.equals("")) {
            _tvNewPassageDate.setTextColor(getResources().getColor(R.color.green_polygon_ico));
            _tvNewPassageDate.setText(getResources().getString(R.string.date_selected).concat(dateFormated));
        } else {
            _tvNewPassageDate.setTextColor(getResources().getColor(R.color.red));
            _tvNewPassageDate.setText(getResources().getString(R.string.date_not_selected));
        }

        // The counter starts from the loaded text; for example, 250 characters shows "250 / 1000".
        _tvMonitoringLength.setText(_tvMonitoring.getText().length() + " / 1000");
        // Setting the switches and then calling the show methods explicitly keeps the initial
        // visibility in line with the loaded flags. This matters even when setChecked leaves the
        // state unchanged and fires no listener.
        _switchQuotation.setChecked(_intervention.isSynthesisQuotation());
        _switchEmbellish.setChecked(_intervention.isEmbellishment());
        _switchDisassembly.setChecked(_intervention.isDisassembly());
        _switchNewPassage.setChecked(_intervention.isSynthesisNewPassage());

        showQuotationContentIfNeeded();
        showEmbellishContentIfNeeded();
        showNewPassageContentIfNeeded();
    }

    private void showDatePickerDialogFragment() {
        DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
        dialogFragment.setOnDateChooseListener((year, month, day) -> {
            // Builds the displayed day:month:year text with a leading space so it reads after the
            // label; the same string, space included, is parsed below with the pattern dd:MM:yyyy.
            String dateSelected = " " + UtilsTools.convertInt(day) + ":" + UtilsTools.convertInt(month) + ":" + UtilsTools.convertInt(year);
            Log.e("DATE", day + "/" + month + "/" + year);
            _tvNewPassageDate.setTextColor(getResources().getColor(R.color.green_polygon_ico));
            _tvNewPassageDate.setText(getResources().getString(R.string.date_selected).concat(dateSelected));

            // The chosen date is stored in UtilsConstant.DATE_FORMAT, the format initContent reads
            // back when the view is rebuilt.
            _intervention.setNewPassageDate(UtilsTools.changeDateFormat(dateSelected, "dd:MM:yyyy", UtilsConstant.DATE_FORMAT));
            saveIntervention();
        });
        dialogFragment.show(getFragmentManager(), "DatePickerDialogFragment");
    }

    private void showQuotationContentIfNeeded() {
        // The quotation block is visible only when the quotation flag is set and the category id
        // equals one of the six listed intervention types. Any other category hides it even with
        // the switch on.
        if (_intervention != null && _intervention.isSynthesisQuotation() && (_intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_CANALISATION.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_INFILTRATION.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_TOITURE_TERRASSE.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_PISCINE.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.LD_RESEAU_DE_CHAUFFAGE.getId())) {
            _quotationContainer.setVisibility(View.VISIBLE);
        } else {
            _quotationContainer.setVisibility(View.GONE);
        }
    }

    private void showEmbellishContentIfNeeded() {
        // The disassembly container shows only when embellishment is set and the category is one
        // of the two listed types; otherwise it is gone.
        if (_intervention != null && _intervention.isEmbellishment() && (_intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSECHEMENT.getId())) {
            _disassemblyContainer.setVisibility(View.VISIBLE);
        } else {
            _disassemblyContainer.setVisibility(View.GONE);
        }
    }

    private void showNewPassageContentIfNeeded() {
        // The new-passage block needs both the new-passage flag and one of the same two categories
        // used for the disassembly container.
        if (_intervention != null && _intervention.isSynthesisNewPassage() && (_intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSAINISSEMENT_DEGATS_DES_EAUX.getId()
                || _intervention.getInterventionCategory().getId() == UtilsConstant.InterventionType.WDR_ASSECHEMENT.getId())) {
            _newPassageContainer.setVisibility(View.VISIBLE);
        } else {
            _newPassageContainer.setVisibility(View.GONE);
        }
    }

    private void initializeSpinnerQuotation() {

        // EnumSet.allOf iterates in declaration order, so spinner position n is the n-th declared
        // QuotationType, and items.get(position) maps a selection straight back to its constant.
        final ArrayList<InterventionEntity.QuotationType> items = new ArrayList<>(EnumSet.allOf(InterventionEntity.QuotationType.class));
        LabelAdapter<InterventionEntity.QuotationType> adapter = new LabelAdapter<InterventionEntity.QuotationType>(getContext(), items, type -> getString(type.getStringResourceId()));
        _quotationTypeSpinner.setAdapter(adapter);

        InterventionEntity.QuotationType current = _intervention.getQuotationType();
        // indexOf gives -1 when the stored type is null or not in the list; the spinner then keeps
        // its default selection.
        int selectedIndex = items.indexOf(current);
        if (selectedIndex != -1) {
            _quotationTypeSpinner.setSelection(selectedIndex);
        }

        _quotationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection writes the constant at that position into the intervention and
                // saves.
                _intervention.setQuotationType(items.get(position));
                saveIntervention();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initializeSpinnerNewPassage() {

        // Same pattern as the quotation spinner, over PassageType in declaration order, writing to
        // the new-passage type.
        final ArrayList<InterventionEntity.PassageType> items = new ArrayList<>(EnumSet.allOf(InterventionEntity.PassageType.class));
        LabelAdapter<InterventionEntity.PassageType> adapter = new LabelAdapter<InterventionEntity.PassageType>(getContext(), items, type -> getString(type.getStringResourceId()));
        _newPassageTypeSpinner.setAdapter(adapter);

        InterventionEntity.PassageType current = _intervention.getNewPassageType();
        int selectedIndex = items.indexOf(current);
        if (selectedIndex != -1) {
            _newPassageTypeSpinner.setSelection(selectedIndex);
        }

        _newPassageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                _intervention.setNewPassageType(items.get(position));
                saveIntervention();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Single write path for all edits. It flags the intervention as modified before passing it to
     * the view model, so the flag is set on the object that is handed over.
     */
    private void saveIntervention() {
        // Nothing to save without a view model and an intervention
        if(_viewModel == null || _intervention == null) return;

        _intervention.setModified(true);
        _viewModel.saveIntervention(_intervention);
    }
}
