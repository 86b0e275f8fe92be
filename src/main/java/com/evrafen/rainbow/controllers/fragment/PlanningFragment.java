/*
 * Shows the interventions planned for one day, chosen on a calendar. The day's name, number, month
 * and year appear above the list and in the title. The activity-scoped InterventionsViewModel
 * supplies the first day (its current begin date, or today) and a LiveData of interventions for
 * each yyyy-MM-dd date. Picking another day updates the header and swaps the observed LiveData.
 * Item taps arrive through OnPlanningItemClickListener. clickOnShowDetail opens general info.
 * clickOnInfoShowed chooses an alert, the detail screen or a PDF viewer from the intervention's
 * validation flag and state.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.InterventionRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnPlanningItemClickListener;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.controllers.activity.InterventionGeneralInfoActivity;
import com.evrafen.rainbow.controllers.activity.PdfViewerActivity;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionsViewModel;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanningFragment extends MainFragment implements OnPlanningItemClickListener {

    /**
     * The LiveData currently observed; kept so that its observers can be removed when the day
     * changes.
     */
    LiveData<List<Intervention>> _observedLiveDataInterventions;
    private TextView mTvDayTxt;
    private TextView mTvDayNumber;
    private TextView mTvMonth;
    private TextView mTvYear;
    private TextView mTvNoIntervention;

    //calendar
    private MaterialCalendarView mCalendar;

    //recycler view
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private InterventionRecyclerViewAdapter mAdapter;

    InterventionsViewModel _viewModel;
    /**
     * Handed to the adapter at construction, then replaced by each LiveData emission in
     * onGetInterventions.
     */
    List<Intervention> _interventions = new ArrayList<>();

    //current date
    private Date _currentDate = new Date();

    /**
     * {@inheritDoc}
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoping to the activity shares the view model, and its current begin date, with the
        // activity's other screens.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_planning, container, false);

        // initView must run first, because every init step uses the views it finds.
        initView();

        init();

        return mRootView;
    }

    private void initView() {
        mTvNoIntervention = mRootView.findViewById(R.id.tvNoIntervention);

        mTvDayTxt = mRootView.findViewById(R.id.tvDayTxt);
        mTvDayNumber = mRootView.findViewById(R.id.tvDayNumber);
        mTvMonth = mRootView.findViewById(R.id.tvMonthTxt);
        mTvYear = mRootView.findViewById(R.id.tvYearTxt);

        mCalendar = mRootView.findViewById(R.id.calendarView);

        mRecyclerView = mRootView.findViewById(R.id.rvInterventionList);

    }

    /**
     * The order matters: the adapter must exist before data arrives, and initDate sets
     * _currentDate before the calendar selects it and before the list is fetched for it.
     */
    private void init() {
        initRecyclerView();
        initDate();
        initCalendar();
        initRecyclerViewList();
    }

    private void initDate() {

        Date date = new Date();
        // if current begin date is null, we set it on current date otherwise is set current begin date
        if (!UtilsTools.stringIsNullOrEmpty(_viewModel.getCurrentBeginDate()))
            date = UtilsTools.getDateFromYYYY_MM_DD(_viewModel.getCurrentBeginDate());

        setCurrentDate(date);
    }

    /**
     * The Calendar is used only for the year; the day name, day number and month come from
     * UtilsTools.
     */
    private void setCurrentDate(Date date) {
        _currentDate = date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String dayTxt = UtilsTools.getStringDayOfWeek(_currentDate);
        String dayNumber = UtilsTools.getDayNumber(_currentDate);

        String month = "";
        // If the month lookup throws, the error is logged and the month stays empty, while the
        // header and title are still set.
        try {
            month = UtilsTools.getMonthOfYear(_currentDate).getMonth();
        } catch (Exception e) {
            Log.e("initDate", "Probleme récupération mois", e);
        }

        String year = String.valueOf(calendar.get(Calendar.YEAR));

        mTvDayTxt.setText(dayTxt);
        mTvDayNumber.setText(dayNumber);
        mTvMonth.setText(month);
        mTvYear.setText(year);

        // The title joins the resource text, the day number, the month and the year with single
        // spaces.
        setTitle(getResources().getString(R.string.your_interventions) + " " + dayNumber + " " + month + " " + year);
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //adapter

        mAdapter = new InterventionRecyclerViewAdapter(_interventions, getContext(), this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRecyclerViewList() {
        String selected = UtilsTools.formatDate(_currentDate, "yyyy-MM-dd");
        fetchInterventionsForDate(selected);
    }

    private void fetchInterventionsForDate(String currentDate) {

        // Dropping the previous day's observer stops a late emission for that day from overwriting
        // the list for the newly chosen day.
        if(_observedLiveDataInterventions!=null){
            _observedLiveDataInterventions.removeObservers(this);
            _observedLiveDataInterventions = null;
        }

        _observedLiveDataInterventions = _viewModel.getInterventionsByBeginDate(currentDate);
        // The fragment is the lifecycle owner, so updates are delivered only while it is active
        // and stop when it is destroyed.
        _observedLiveDataInterventions.observe(this, this::onGetInterventions);
    }

    private void updateAdapterRecyclerView(List<Intervention> interventions) {
        // A null or empty list leaves the adapter unchanged; onRefreshRecyclerView hides the list
        // in that case.
        if (interventions != null && interventions.size() > 0) {
            mAdapter.setInterventionList(interventions);
        }
    }

    private void initCalendar() {
        Calendar current = Calendar.getInstance();
        current.setTime(_currentDate);

        // Shows the current day as selected when the calendar opens.
        mCalendar.setDateSelected(current, true);
        // Weeks start on Monday.
        mCalendar.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();

        // The header shows the month from UtilsTools, a space, then the year; if the month lookup
        // throws, only the year remains after the space.
        mCalendar.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                String month = "";
                try {
                    month = UtilsTools.getMonthOfYear(day.getDate()).getMonth();
                } catch (Exception e) {
                    Log.e("initCalendar", "Probleme récupération mois", e);
                }
                return month + " " + String.valueOf(day.getYear());
            }
        });

        initCalendarListener();
    }

    private void initCalendarListener() {
        mCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                // Updates the header and title first, then switches the observed list to the
                // chosen day in yyyy-MM-dd form.
                setCurrentDate(date.getDate());

                String currentDate = UtilsTools.formatDate(date.getDate(), "yyyy-MM-dd");
                fetchInterventionsForDate(currentDate);
            }
        });
    }

    private void onRefreshRecyclerView(List<Intervention> list) {
        // A null or empty list shows the no-intervention text in place of the list.
        if (list == null || list.isEmpty()) {
            mTvNoIntervention.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvNoIntervention.setVisibility(View.GONE);

            updateAdapterRecyclerView(list);
        }
    }

    @Override
    public void clickOnShowDetail(int position) {
        // The position indexes the adapter's current list.
        Intervention interventionSelected = mAdapter.getItemAt(position);

        UtilsTools.navigateToWithIntervention(getActivity(), InterventionGeneralInfoActivity.class, interventionSelected);
    }

    @Override
    public void clickOnInfoShowed(int position) {
        Intervention interventionSelectedToBeTreated = mAdapter.getItemAt(position);

        // A validated intervention only shows the pending-send alert, whatever its state.
        if (interventionSelectedToBeTreated.isValidated())
            UtilsTools.displayAlertDialog(getContext(), getString(R.string.send_pending_alert));
        else {
            switch (interventionSelectedToBeTreated.getState()) {
                case PLANNED: {
                    UtilsTools.navigateToWithIntervention(getActivity(), InterventionDetailActivity.class, interventionSelectedToBeTreated);
                    break;
                }
                case COMPLETED:
                case COMPLETED_WITHOUT_SIGN: {
                    FragmentActivity activity = getActivity();
                    int interventionId = interventionSelectedToBeTreated.getId();
                    // The PDF name is "intervention_", the id, "_" and the transformed start date;
                    // for example, id 12 gives "intervention_12_" followed by that date.
                    String interventionDate = UtilsTools.transform_YYYY_MM_DDToDateString(interventionSelectedToBeTreated.getStartDate());
                    String strFileName = "intervention_" + interventionId + "_" + interventionDate;
                    UtilsTools.navigateTo(activity, PdfViewerActivity.class, strFileName, interventionSelectedToBeTreated.getUrl());
                    break;
                }
                case CANCELLED:
                    UtilsTools.displayAlertDialog(getContext(), getString(R.string.intervention_canceled));
                    break;
                // Any other state opens general info, as clickOnShowDetail does.
                default:
                    UtilsTools.navigateToWithIntervention(getActivity(), InterventionGeneralInfoActivity.class, interventionSelectedToBeTreated);
                    break;
            }
        }
    }

    public void onGetInterventions(List<Intervention> interventions){
        // Replaces the held list, then shows or hides the list and pushes it to the adapter.
        _interventions = interventions;
        onRefreshRecyclerView(_interventions);
    }
}
