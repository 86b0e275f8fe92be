/*
 * Robolectric tests for the connected screen's calendar: they check the day header, the title and
 * the intervention rows loaded for the current technician, and where a tap on each row leads.
 * Before each test the technician is set, every table is emptied and the activity is built and set
 * up, with data served by the class-wide StubServer. pick stands in for a tap on a day and waits
 * until the list holds the expected rows. row forces a layout so that row views exist, and tap
 * clicks an area of a row and returns the intent it started. So pick must come before row or tap.
 */
package com.evrafen.rainbow.controllers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.adapters.InterventionRecyclerViewAdapter;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.controllers.activity.InterventionGeneralInfoActivity;
import com.evrafen.rainbow.controllers.activity.PdfViewerActivity;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsShared;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class PlanningFragmentTest {

    /**
     * A class rule, so one stub server wraps every test of the class; the rows, report links and
     * states asserted below come from its answers.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Rebuilt before each test; _list below belongs to this instance.
     */
    private ConnectedActivity _activity;
    private RecyclerView _list;

    /** Room refuses the main thread, where Robolectric runs the test. */
    private static <T> T onDb(Callable<T> work) throws Exception {
        // Blocks until the work ends on a fresh single thread, so an exception thrown by the work
        // reaches the test wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void openPlanningOfJulie() throws Exception {
        // Set before the activity is built, so the planning the screen loads is the one of
        // technician 1.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        // Emptied before the screen exists, so rows stored by an earlier test cannot change the
        // row counts asserted here.
        onDb(() -> { PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables(); return null; });
        _activity = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        _list = _activity.findViewById(R.id.rvInterventionList);
    }

    /** What a tap on a day of the calendar does. */
    private void pick(int year, int month, int day, int rows) throws Exception {
        // onDateClicked is not public, so it is reached by reflection; invoking it runs the
        // calendar's own selection path, as a real tap does.
        Method click = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        click.setAccessible(true);
        // CalendarDay takes a month counted from zero, hence month - 1: pick(2024, 6, 3, 3) passes
        // 5, which the header then shows as June.
        click.invoke(_activity.findViewById(R.id.calendarView), CalendarDay.from(year, month - 1, day), true);
        // Loading is asynchronous, so this polls. With rows == 0 it waits for the no-intervention
        // text; otherwise it waits for the list to be visible with exactly that many items, so a
        // stale list from the previous day does not satisfy it.
        StubServer.waitFor(() -> rows == 0 ? _activity.findViewById(R.id.tvNoIntervention).getVisibility() == View.VISIBLE
                : _list.getVisibility() == View.VISIBLE && _list.getAdapter().getItemCount() == rows);
    }

    private View row(int position) {
        // Without a measure and layout pass no view holder is bound and
        // findViewHolderForAdapterPosition returns null. A 1080 x 4000 area is tall enough to bind
        // the three rows of June 3.
        _list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        _list.layout(0, 0, 1080, 4000);
        return _list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent tap(int position, int area) {
        row(position).findViewById(area).performClick();
        // Takes the intent the click queued off the shadow, so each call sees only its own click;
        // it is null when the click started nothing, which the last test relies on.
        return shadowOf(_activity).getNextStartedActivity();
    }

    @Test
    public void pickedDayListsTheTechnicianPlanning() throws Exception {
        // The calendar is expected to start weeks on Monday.
        assertEquals(Calendar.MONDAY, ((MaterialCalendarView) _activity.findViewById(R.id.calendarView)).getFirstDayOfWeek());

        pick(2024, 6, 3, 3);
        View header = _activity.findViewById(android.R.id.content);
        // The header is spread over four text views; joining them checks weekday, zero-padded day,
        // month and year together.
        assertEquals("Lundi 03 Juin 2024", text(header, R.id.tvDayTxt) + " " + text(header, R.id.tvDayNumber) + " "
                + text(header, R.id.tvMonthTxt) + " " + text(header, R.id.tvYearTxt));
        assertEquals("Vos interventions du 03 Juin 2024", _activity.getTitle().toString());

        View first = row(0);
        assertEquals("Paul Durand - Assurances du Centre", text(first, R.id.tvTitleIntervention));
        assertEquals("12 rue des Lilas Paris 75011", text(first, R.id.tvAddressItemIntervention));
        assertEquals("LD – Recherche de fuite canalisation", text(first, R.id.tvTypeInterventionItem));
        assertEquals("09h00", text(first, R.id.tvHourItemIntervention));
        assertEquals("Planifiée", text(first, R.id.tvStateIntervention));
        // row re-measures on each call, so looking up another position is safe.
        assertEquals("16h30", text(row(2), R.id.tvHourItemIntervention));
        assertEquals("Annulée", text(row(2), R.id.tvStateIntervention));
        // The rows come from the database, joined with the stored affairs and technicians.
        assertEquals("Bernard", ((InterventionRecyclerViewAdapter) _list.getAdapter()).getItemAt(0).getTechnician2().getLastname());
        // Read back off the main thread: intervention 103 is the third row, the one shown as
        // cancelled.
        assertEquals(InterventionEntity.InterventionState.CANCELLED,
                onDb(() -> PolygonDatabase.getInstance(_activity).interventionDao().getInterventionEntityByIdSync(103)).getState());

        // June 8, 2024 is a Saturday with no intervention: the list is hidden and the header still
        // follows the picked day.
        pick(2024, 6, 8, 0);
        assertEquals(View.GONE, _list.getVisibility());
        assertEquals("Samedi", text(header, R.id.tvDayTxt));
    }

    @Test
    public void eachStateOpensItsDestination() throws Exception {
        // June 4 has two rows: the first opens a report and the second opens the detail screen.
        pick(2024, 6, 4, 2);
        Intent report = tap(0, R.id.llInfoShowedContainer);
        assertEquals(PdfViewerActivity.class.getName(), report.getComponent().getClassName());
        // The document name joins the intervention id with the displayed date, and the URL is
        // built on the stub server's base address.
        assertEquals("intervention_104_04 Juin 2024", report.getStringExtra("DOCUMENT_NAME"));
        assertEquals(StubServer.getUrl() + "files/rapport_intervention_104.pdf", report.getStringExtra("DOCUMENT_URL"));

        // The whole Intervention travels as a serializable extra, so its id can be checked on the
        // receiving side.
        Intent detail = tap(1, R.id.llInfoShowedContainer);
        assertEquals(InterventionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, ((Intervention) detail.getSerializableExtra("INTERVENTION")).getId());
        // The other tap area opens the general info screen for the same row.
        Intent info = tap(0, R.id.containerShowDetail);
        assertEquals(InterventionGeneralInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(104, ((Intervention) info.getSerializableExtra("INTERVENTION")).getId());

        // Back to June 3, whose third row is cancelled: tapping it shows a dialog instead of
        // opening a screen.
        pick(2024, 6, 3, 3);
        tap(2, R.id.llInfoShowedContainer);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(_activity.getString(R.string.intervention_canceled), shadowOf(alert).getMessage().toString());

        InterventionDao dao = PolygonDatabase.getInstance(_activity).interventionDao();
        // Marks intervention 102 as modified and validated locally. The list reflects the
        // database, so the second row changes state without a new pick.
        onDb(() -> {
            InterventionEntity entity = dao.getInterventionEntityByIdSync(102);
            entity.setIsModified(true);
            entity.setIsValidated(true);
            return dao.updateIntervention(entity);
        });
        // The state text is re-read with a fresh layout on each poll until the list redraws from
        // the updated row.
        StubServer.waitFor(() -> text(row(1), R.id.tvStateIntervention).equals("En attente d'envoi"));
        // A row waiting to be sent opens nothing (the intent is null) and only warns.
        assertNull(tap(1, R.id.llInfoShowedContainer));
        assertEquals(_activity.getString(R.string.send_pending_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
