/*
 * Shows a non-cancelable dialog where the user picks start and end dates and times for a new
 * intervention, plus an assechement type when the current intervention's category reports isWDR,
 * and writes the result into an activity-scoped view model. onAttach fetches the view model and
 * subscribes to its draft, and onCreateDialog builds the pickers, seeds them with now and now plus
 * one hour, then applies any existing draft through onNewInterventionChanged. Picker listeners
 * feed onDateUpdated and onTimeUpdated, which rewrite summary labels and re-run the same-day
 * end-time check. The positive button is rebound after show so that validate can keep the dialog
 * open on error, and only a passing validate saves the draft and dismisses.
 */
package com.evrafen.rainbow.controllers.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.LabelAdapter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class AddInterventionDialogFragment extends DialogFragment {

    // DESIGN

    private DatePicker _dpStart, _dpEnd;
    private TimePicker _tpStart, _tpEnd;
    private Button _btEditStart, _btEditEnd;
    private TextView _tvError;
    private Spinner _spAssechement;

    /**
     * Each switcher cycles hidden, child 0, child 1, hidden again under its edit button; while
     * either is visible validate refuses to save.
     */
    private ViewSwitcher _swStart, _swEnd;

    private View _rootView;
    private View _containerAssechement;

    // DATA

    private static final String TAG = AddInterventionDialogFragment.class.getSimpleName();

    /**
     * Built only when the spinner is initialized, in enum declaration order; spinner positions are
     * used as indexes into this list, so both must keep the same order.
     */
    private List<InterventionEntity.AssechementType> _assechementTypes;
    /**
     * Fixed once in onAttach; it decides both whether the spinner is filled and whether validate
     * reads a type back from it.
     */
    private boolean _displayAssechement;

    private InterventionDetailViewModel _viewModel;


    /**
     * Copies a draft's stored strings into the pickers, each field only when it is non-null, so a
     * partial draft leaves the other pickers as they are. The _rootView check skips calls that
     * arrive before onCreateDialog has inflated the views, since the observer is registered
     * earlier, in onAttach.
     */
    private void onNewInterventionChanged(NewIntervention newIntervention) {

        if (newIntervention == null || _rootView == null)
            return;

        if (newIntervention.getStartDate() != null) {
            Date startDate = UtilsTools.getDateFromFormat(newIntervention.getStartDate(), NewIntervention.DATE_FORMAT);
            Calendar c= Calendar.getInstance();
            c.setTime(startDate);

            _dpStart.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Called directly so the label and the end picker's minimum follow the draft without
            // relying on updateDate notifying the picker listener.
            onDateUpdated(true, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        if (newIntervention.getStartHour() != null) {
            setTime(_tpStart, newIntervention.getStartHour());
        }

        if (newIntervention.getEndDate() != null) {
            Date endDate = UtilsTools.getDateFromFormat(newIntervention.getEndDate(), NewIntervention.DATE_FORMAT);
            Calendar c= Calendar.getInstance();
            c.setTime(endDate);

            _dpEnd.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            onDateUpdated(false, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        if (newIntervention.getEndHour() != null) {
            setTime(_tpEnd, newIntervention.getEndHour());
        }

        if (_displayAssechement && newIntervention.getWdrType() != null) {
            // A type missing from the list gives -1, and the spinner keeps its current selection.
            int position = _assechementTypes.indexOf(newIntervention.getWdrType());
            if (position != -1) {
                _spAssechement.setSelection(position);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The ViewModel is scoped to the activity, so the draft is shared with the host screen and
        // outlives this dialog. The observer lives as long as this dialog.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        _viewModel.getNewIntervention().observe(this, this::onNewInterventionChanged);

        Intervention inter = _viewModel.getCurrentIntervention();
        // A null current intervention leaves the flag false, so the spinner is neither filled nor
        // read.
        _displayAssechement = inter != null && inter.getInterventionCategory().isWDR();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        _rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_intervention, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(_rootView);
        builder.setCancelable(false);

        _tvError = _rootView.findViewById(R.id.tv_error);

        _btEditStart = _rootView.findViewById(R.id.bt_edit_start);
        _dpStart = _rootView.findViewById(R.id.dp_startDate);
        _tpStart = _rootView.findViewById(R.id.tp_startTime);
        _swStart = _rootView.findViewById(R.id.sw_start);

        _btEditEnd = _rootView.findViewById(R.id.bt_edit_end);
        _dpEnd = _rootView.findViewById(R.id.dp_endDate);
        _tpEnd = _rootView.findViewById(R.id.tp_endTime);
        _swEnd = _rootView.findViewById(R.id.sw_end);

        _containerAssechement = _rootView.findViewById(R.id.container_assechement_type);
        _spAssechement = _rootView.findViewById(R.id.sp_assechement_type);

        // ASSUME 24H MODE TIME

        _tpStart.setIs24HourView(true);
        _tpEnd.setIs24HourView(true);

        // SET MIN DATE

        _dpStart.setMinDate(System.currentTimeMillis() - 1000);

        // INITIALIZE DATEPICKER & TIMEPICKER

        Calendar start = Calendar.getInstance();

        Calendar end = (Calendar) start.clone();
        // End starts one hour after start; at 23:30 this rolls to 00:30 of the next day, so the
        // end date picker can start one day later than the start picker.
        end.add(Calendar.HOUR_OF_DAY, 1);

        _dpStart.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), (datePicker, year, month, day) -> {
            onDateUpdated(true, year, month, day);
        });
        _dpEnd.init(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), (datePicker, year, month, day) -> {
            onDateUpdated(false, year, month, day);
        });

        _tpStart.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        _tpStart.setCurrentMinute(start.get(Calendar.MINUTE));
        _tpEnd.setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
        _tpEnd.setCurrentMinute(end.get(Calendar.MINUTE));

        _tpStart.setOnTimeChangedListener((timePicker, hour, minute) -> onTimeUpdated(true, hour, minute));
        _tpEnd.setOnTimeChangedListener((timePicker, hour, minute) -> onTimeUpdated(false, hour, minute));

        // Labels and the end minimum are filled here directly instead of waiting for picker
        // listeners; the start call also raises the end picker's minimum date.
        onDateUpdated(true, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        onDateUpdated(false, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));

        // Each call also runs checkEndHour, so the error line is correct from the first display.
        onTimeUpdated(true, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        onTimeUpdated(false, end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));

        // INITIALIZE CATEGORIES

        if (_displayAssechement) {
            initializeSpinnerAssechement();
        }

        // INITIALIZE EDIT BUTTONS

        _btEditStart.setOnClickListener(v -> onEditButtonClicked(true));
        _btEditEnd.setOnClickListener(v -> onEditButtonClicked(false));

        // The positive button gets no handler here because a builder handler would always dismiss;
        // the real one is attached in onShow.
        builder.setCancelable(false).setPositiveButton(R.string.valider, null).setNegativeButton(R.string.cancel, (di, j) -> di.cancel());

        // UPDATE IF SOME DATA

        if (_viewModel.getNewIntervention() != null && _viewModel.getNewIntervention().getValue() != null) {
            // Applies a draft that already exists when the dialog is built, so the pickers show
            // its values as soon as they appear.
            onNewInterventionChanged(_viewModel.getNewIntervention().getValue());
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton only returns the button once the dialog is shown, which is why the
                // handler is attached in this listener.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(v -> {
                    if (validate()) {
                        dialog.dismiss();
                    }
                });
            }
        });

        return alertDialog;
    }

    // SPINNER ASSECHEMENT

    private void initializeSpinnerAssechement() {
        _assechementTypes = new ArrayList<>(EnumSet.allOf(InterventionEntity.AssechementType.class));

        LabelAdapter<InterventionEntity.AssechementType> adapter = new LabelAdapter<>(getContext(), _assechementTypes, assechementType -> getString(assechementType.getStringResourceId()));
        _spAssechement.setAdapter(adapter);
    }

    /**
     * Expects "HH:mm"; "08:05" gives hour 8 and minute 5. A value without a colon or with
     * non-numeric parts throws, the exception is recorded with Crashlytics and the label update is
     * skipped. The start or end side is chosen by comparing the picker with _tpStart.
     */
    private void setTime(TimePicker picker, String value) {
        try {
            String[] time = value.split(":");
            picker.setCurrentHour(Integer.parseInt(time[0]));
            picker.setCurrentMinute(Integer.parseInt(time[1]));

            onTimeUpdated(picker == _tpStart, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // PRIVATE

    private void onEditButtonClicked(boolean start) {
        hideEditIfNeeded(!start);

        Button buttonEdit;
        ViewSwitcher switcher;

        if (start) {
            buttonEdit = _btEditStart;
            switcher = _swStart;
        } else {
            buttonEdit = _btEditEnd;
            switcher = _swEnd;
        }

        if (switcher.getVisibility() != View.VISIBLE) { // set to date
            switcher.setDisplayedChild(0);
            switcher.setVisibility(View.VISIBLE);
            buttonEdit.setText(R.string.time);
        } else {

            if (switcher.getDisplayedChild() == 0) { // set to time
                switcher.showNext();
                buttonEdit.setText(R.string.ok);
            } else if (switcher.getDisplayedChild() == 1) {// hide
                switcher.setVisibility(View.GONE);
                buttonEdit.setText(R.string.edit);

                // Both switchers are now closed, so the wrong_form message set by validate no
                // longer applies; any other message is left in place.
                if (_tvError.getVisibility() == View.VISIBLE && _tvError.getText().toString().equals(getString(R.string.wrong_form))) {
                    _tvError.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onDateUpdated(boolean start, int year, int month, int day) {
        TextView tvDate = _rootView.findViewById(start ? R.id.tv_start_date : R.id.tv_end_date);
        // Calendar months are zero-based, so month 0 with day 5 is shown as "05/01/" followed by
        // the year.
        tvDate.setText(String.format("%02d/%02d/%d", day, month + 1, year));

        if (start) {
            Calendar c = Calendar.getInstance();
            // The Calendar keeps the current time of day, so the end minimum is the chosen start
            // day at the present clock time, not midnight.
            c.set(year, month, day);

            _dpEnd.setMinDate(c.getTimeInMillis());

            // Raising the minimum can pull the end picker forward to the start day; when end now
            // equals that day its label is rewritten so it matches the picker.
            if (_dpEnd.getYear() == year && _dpEnd.getMonth() == month && _dpEnd.getDayOfMonth() == day) {
                onDateUpdated(false, year, month, day);
            }
        }
    }

    private void onTimeUpdated(boolean start, int hours, int min) {
        TextView tv = _rootView.findViewById(start ? R.id.tv_start_time : R.id.tv_end_time);
        tv.setText(String.format("%02dh%02d", hours, min));

        // Every time change re-checks the end time against the start.
        checkEndHour();
    }

    private void hideEditIfNeeded(boolean start) {

        if (start) {
            if (_swStart.getVisibility() == View.VISIBLE) {
                _swStart.setVisibility(View.GONE);
                _btEditStart.setText(R.string.edit);
            }
        } else {
            if (_swEnd.getVisibility() == View.VISIBLE) {
                _swEnd.setVisibility(View.GONE);
                _btEditEnd.setText(R.string.edit);
            }
        }
    }

    /**
     * Flags an error only when both pickers are on the same day and end is not strictly after
     * start: 10:30 to 10:30 or 11:00 to 10:45 fails, 10:30 to 10:31 passes, and different days
     * always pass. The message is cleared only when it is this check's own text, so a wrong_form
     * message stays.
     */
    private void checkEndHour() {

        if (_dpStart.getYear() == _dpEnd.getYear() && _dpStart.getMonth() == _dpEnd.getMonth() && _dpStart.getDayOfMonth() == _dpEnd.getDayOfMonth() &&
                ((_tpStart.getCurrentHour() > _tpEnd.getCurrentHour()) || (_tpStart.getCurrentHour() == _tpEnd.getCurrentHour() && _tpStart.getCurrentMinute() >= _tpEnd.getCurrentMinute()))) {
            _tvError.setText(R.string.wrong_end_time);
            _tvError.setVisibility(View.VISIBLE);
        } else {
            if (_tvError.getVisibility() == View.VISIBLE && _tvError.getText().toString().equals(getString(R.string.wrong_end_time))) {
                _tvError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refuses while a switcher is open, takes the view model's draft or builds one from the
     * current intervention, its affair and the current technician's id, fills it from the pickers
     * and saves only if every check passes. Returning false keeps the dialog open.
     */
    private boolean validate() {

        if (_swStart.getVisibility() == View.VISIBLE || _swEnd.getVisibility() == View.VISIBLE) {
            _tvError.setText(R.string.wrong_form);
            _tvError.setVisibility(View.VISIBLE);
            return false;
        }

        NewIntervention newIntervention = _viewModel.getNewIntervention().getValue();
        if (newIntervention == null) {
            Intervention currentIntervention = _viewModel.getCurrentIntervention();
            int staffId = UtilsShared.getInstance().getCurrentTechnician().getId();
            newIntervention = new NewIntervention(currentIntervention.getId(), currentIntervention.getAffair().getId(), staffId);
        }

        // DATE

        newIntervention.setStartDate(String.format("%d-%02d-%02d", _dpStart.getYear(), _dpStart.getMonth() + 1, _dpStart.getDayOfMonth()));
        newIntervention.setEndDate(String.format("%d-%02d-%02d", _dpEnd.getYear(), _dpEnd.getMonth() + 1, _dpEnd.getDayOfMonth()));
        newIntervention.setStartHour(String.format("%02d:%02d", _tpStart.getCurrentHour(), _tpStart.getCurrentMinute()));
        newIntervention.setEndHour(String.format("%02d:%02d", _tpEnd.getCurrentHour(), _tpEnd.getCurrentMinute()));

        // END HOUR

        if (newIntervention.getStartDate().equals(newIntervention.getEndDate()) && newIntervention.getStartHour().compareTo(newIntervention.getEndHour()) >= 0) {    // check end date
            _tvError.setText(R.string.wrong_end_time);
            _tvError.setVisibility(View.VISIBLE);
            return false;
        }

        // ASSECHEMENT

        if (_displayAssechement) {
            if (_assechementTypes != null) {
                // The selected position indexes the same list given to the adapter, so it maps
                // straight to a type.
                newIntervention.setWdrType(_assechementTypes.get(_spAssechement.getSelectedItemPosition()));
            }
        }

        // Reached only after every check has passed.
        _viewModel.saveNewIntervention(newIntervention);

        return true;
    }
}
