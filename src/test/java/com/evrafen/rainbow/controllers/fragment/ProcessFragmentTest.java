/*
 * Robolectric tests for the processes tab of an intervention's detail screen: adding, editing and
 * deleting processes, the pictures attached to them, creating process types, an insert the
 * database rejects, and how often process types are refreshed from the server. Most tests start
 * with openMiddleTab, which loads the day's planning through its view model, waits for the
 * server's answer to be stored, starts the detail activity with the chosen intervention and shows
 * tab 1. The helpers then drive the add screen (press, type, pickPicture, validate) and check
 * three places: the shown list, the Room tables read off the main thread through one shared
 * worker, and the media store read with Medias.getMedias. idle and StubServer.waitFor pace the
 * test against background work that posts back to the main thread.
 */
package com.evrafen.rainbow.controllers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.Process;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.viewmodels.InterventionsViewModel;
import com.evrafen.rainbow.viewmodels.ProcessTypeViewModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

/** Issue 9: the processes tab of a planned intervention whose category is not water damage or fire. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessFragmentTest {

    /**
     * One stub server for the whole class serves plannings and process types; names created here
     * get a unique suffix because stored data can outlive a test.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /** The detail screen last opened, to turn it. */
    static ActivityController<InterventionDetailActivity> detail;

    /**
     * Opens the detail screen as the planning does for a planned row: Julie Martin's planning of the
     * day is fetched and stored by the planning's view model, and the stored intervention goes under
     * the extra UtilsTools.navigateToWithIntervention uses. Then shows the middle tab.
     */
    static InterventionDetailActivity openMiddleTab(String date, int id) throws Exception {
        // Technician 1 is set first, since the planning fetched below is read for the current
        // technician.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        // Granted on the shadow application, so a camera permission check by the screen passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The LiveData is observed forever, with no lifecycle, so answers keep arriving while the
        // loop below idles.
        LiveData<List<Intervention>> planning = new InterventionsViewModel(RuntimeEnvironment.getApplication()).getInterventionsByBeginDate(date);
        // One-slot arrays act as mutable holders, since the lambda can capture only effectively
        // final locals.
        Intervention[] found = new Intervention[1];
        int[] answers = {0};
        planning.observeForever(list -> {
            answers[0]++;
            // Each answer is scanned again, so the found intervention is the one from the latest
            // answer that holds the id.
            for (Intervention i : list) if (i.getId() == id) found[0] = i;
        });
        // The first answer may come from the database and the second from the server. Waiting only
        // for the id would start the screen before the server's version is stored; the loop after
        // this gives it up to 150 idles, about 3 s of looper time.
        StubServer.waitFor(() -> found[0] != null);
        // Lets the server's answer be stored too (the query's second answer).
        for (int i = 0; i < 150 && answers[0] < 2; i++) idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterventionDetailActivity.class);
        intent.putExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION, found[0]);
        // setup runs create, start and resume. The controller is kept in detail so a test can
        // recreate the activity later.
        detail = Robolectric.buildActivity(InterventionDetailActivity.class, intent).setup();
        InterventionDetailActivity activity = detail.get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the pager attach the tab's fragment and its list before the test reads rvItems.
        idle();
        return activity;
    }

    static void idle() throws InterruptedException {
        // Runs main-looper tasks due within 20 ms of shadow time, then sleeps 10 ms of real time
        // so worker threads can post their results for the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    /** The list of the middle tab as it is shown now (its view is made again when the tab comes back). */
    static RecyclerView list(Activity activity) {
        // Looked up each time, because the tab's view is made again; it can be null while the add
        // screen fills the container, which validate allows for.
        return activity.findViewById(R.id.rvItems);
    }

    static Fragment screen(InterventionDetailActivity activity) {
        // The container holds either the detail fragment or the add or edit screen; tests check
        // which by its type.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Presses add (or edit on a row) and lets the add screen open. */
    static View press(InterventionDetailActivity activity, View button) {
        button.performClick();
        // Commits the transaction the click queued right away, so the fragment read next is the
        // add screen and its view exists.
        activity.getSupportFragmentManager().executePendingTransactions();
        return screen(activity).getView();
    }

    /** Validates the form and waits for the list of the middle tab to show count rows. */
    static RecyclerView validate(InterventionDetailActivity activity, View form, int count) throws InterruptedException {
        form.findViewById(R.id.btnValidate).performClick();
        // The count must match exactly, so a list still showing the old rows keeps the wait going.
        StubServer.waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == count);
        return list(activity);
    }

    /** The row at the position, scrolled into view. */
    static View row(Activity activity, int position) {
        list(activity).scrollToPosition(position);
        // Scrolling only requests a layout; idling runs it so the holder at that position is bound
        // and not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm(boolean yes) throws InterruptedException {
        // Acts on the latest dialog; if the click showed none, the call fails with a null pointer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the field as the user does (only edits of the focused comment are taken). */
    static void type(View field, String text) {
        field.requestFocus();
        // Focus is also set on the shadow, so the activity reports this field as current focus
        // when the text change reaches the screen's listener.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        ((EditText) field).setText(text);
    }

    /** Presses the gallery button of the container and answers the picker with a picture made here. */
    static void pickPicture(Activity activity, View container) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40 x 30 PNG written to a temp file gives the picker a real image to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        container.findViewById(R.id.gallery_image).performClick();
        // The gallery button must have started an activity for a result; otherwise this is null
        // and the test fails here.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers as a picker would, with RESULT_OK and the file's URI, and idle lets the screen
        // store the picture.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static List<Media> medias(Activity activity, String owner, long id) {
        // Reads the stored media of an owner type and id. Tests pass id 0 for a process not saved
        // yet: the first test sees a picture move from 0 to the stored process id.
        return Medias.getMedias(((Rainbow) activity.getApplication()).getClassBox(Media.class), owner, -1, id);
    }

    /**
     * A single thread shared by all tests, so database calls run one at a time, in submission
     * order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Runs database work off the main thread, as Room requires. */
    static <T> T db(Callable<T> work) throws Exception {
        // Blocks until the work ends; its exception comes back wrapped in an ExecutionException.
        return WORKER.submit(work).get();
    }

    static ProcessDao processes() {
        return PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).processDao();
    }

    static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        // Spinner items are ProcessType objects, and names are read in the order the spinner shows
        // them.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) names.add(((ProcessType) spinner.getAdapter().getItem(i)).getName());
        return names;
    }

    static int indexOf(Spinner spinner, String name) throws InterruptedException {
        // The type list arrives asynchronously; without the wait, indexOf would return -1 and the
        // selection would fail.
        StubServer.waitFor(() -> names(spinner).contains(name));
        return names(spinner).indexOf(name);
    }

    /** Adds a process of the type through the add screen and returns the list with it as its last row. */
    static RecyclerView addProcess(InterventionDetailActivity activity, String typeName) throws Exception {
        // Counted before the add, so the validate below can wait for exactly one more row.
        int before = list(activity).getAdapter().getItemCount();
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        Spinner spinner = form.findViewById(R.id.spinnerProceedType);
        spinner.setSelection(indexOf(spinner, typeName));
        // Lets the selection reach the form before validating.
        idle();
        return validate(activity, form, before + 1);
    }

    @Test
    public void addedProcessIsListedWithItsTypeTextsAndPicture() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Tab 1 must be the processes tab.
        assertEquals(activity.getString(R.string.procedes_title), pager.getAdapter().getPageTitle(1));
        int before = list(activity).getAdapter().getItemCount();

        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        assertEquals(activity.getString(R.string.add_process), activity.getTitle().toString());
        Spinner spinner = form.findViewById(R.id.spinnerProceedType);
        spinner.setSelection(indexOf(spinner, "Gaz traceur"));
        // Lets the selection fill the description field with the type's text before it is read.
        idle();
        // Only the types of the intervention's category (1) are offered.
        assertEquals(List.of("Caméra thermique", "Gaz traceur", "Mise en pression"), names(spinner));
        View description = form.findViewById(R.id.description_container), result = form.findViewById(R.id.result_container);
        // The description comes prefilled from the chosen type.
        assertEquals("Injection de gaz traceur dans le réseau", text(description, R.id.comment));
        type(result.findViewById(R.id.comment), "Fuite sous l'évier");
        pickPicture(activity, description);
        // Before validation the process has no id, so the picture is stored under id 0.
        assertEquals(1, medias(activity, "Process", 0).size());

        validate(activity, form, before + 1);
        // The new row is last, at the old count.
        View row = row(activity, before);
        assertEquals("Gaz traceur", text(row, R.id.processName));
        assertEquals("Injection de gaz traceur dans le réseau", text(row, R.id.txtDescription));
        assertEquals("Fuite sous l'évier", text(row, R.id.txtResult));
        // The stored list is expected in the shown order, so the same index gives the new process.
        Process stored = db(() -> processes().getProcessesForInterventionSync(101)).get(before);
        // The picture taken before the process had its id now belongs to it.
        assertTrue(medias(activity, "Process", 0).isEmpty());
        // On save the picture moves from id 0 to the stored process id.
        assertEquals(1, medias(activity, "Process", stored.getId()).size());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rvImageDescription)).getAdapter().getItemCount());
    }

    @Test
    public void editingChangesTheSameProcess() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        // The count includes the process just added, which is the last row.
        int count = addProcess(activity, "Mise en pression").getAdapter().getItemCount();
        Process added = db(() -> processes().getProcessesForInterventionSync(101)).get(count - 1);

        // The row's option button opens the same form in edit mode.
        View form = press(activity, row(activity, count - 1).findViewById(R.id.btnOption));
        idle();
        View result = form.findViewById(R.id.result_container);
        // The form opens with the process's stored result and type.
        assertEquals("Chute de pression constatée", text(result, R.id.comment));
        assertEquals("Mise en pression", ((ProcessType) ((Spinner) form.findViewById(R.id.spinnerProceedType)).getSelectedItem()).getName());
        type(result.findViewById(R.id.comment), "Pression stable");
        // Editing keeps the row count, so validate returns at once; the wait below checks that the
        // row really changed.
        validate(activity, form, count);
        StubServer.waitFor(() -> text(row(activity, count - 1), R.id.txtResult).equals("Pression stable"));

        List<Process> stored = db(() -> processes().getProcessesForInterventionSync(101));
        assertEquals(count, stored.size());
        // Same id and same count: the edit updated the process and added no row.
        assertEquals(added.getId(), stored.get(count - 1).getId());
        assertEquals("Pression stable", stored.get(count - 1).getResult());
    }

    /** A picture added while editing goes when the edit is left without validating, the screen turned meanwhile. */
    @Test
    public void pictureAddedToAnEditedProcessGoesWhenTheEditIsLeftAfterARotation() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        int count = addProcess(activity, "Mise en pression").getAdapter().getItemCount();
        // The process now has an id, so a picture added while editing is stored under it at once.
        int id = db(() -> processes().getProcessesForInterventionSync(101)).get(count - 1).getId();
        View form = press(activity, row(activity, count - 1).findViewById(R.id.btnOption));
        idle();
        pickPicture(activity, form.findViewById(R.id.result_container));
        assertEquals(1, medias(activity, "Process", id).size());

        // Recreating stands in for a rotation; detail.get() returns the new activity instance.
        detail.recreate();
        idle();
        InterventionDetailActivity turned = detail.get();
        // The edit screen is restored in the container after the recreate.
        assertTrue(screen(turned) instanceof AddProcessFragment);
        turned.onBackPressed();
        idle();
        assertTrue(screen(turned) instanceof InterventionDetailFragment);
        // Leaving the edit without validating removes the picture added during it, even though the
        // activity was made again meanwhile.
        assertTrue(medias(turned, "Process", id).isEmpty());
    }

    @Test
    public void newProcessTypeIsStoredAndOfferedAtOnceAndAnEmptyOneIsRefused() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        Spinner spinner = form.findViewById(R.id.spinnerProceedType);
        // Waits for the types to load before opening the new type dialog.
        indexOf(spinner, "Gaz traceur");

        form.findViewById(R.id.btnAddProcessType).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty name is refused with the missing type message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.missing_process_type), message(ShadowAlertDialog.getLatestAlertDialog()));

        form.findViewById(R.id.btnAddProcessType).performClick();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // nanoTime makes the name unique, so types stored by earlier runs cannot match it.
        String name = "Endoscopie " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.editTextTypeProcede)).setText(name);
        ((EditText) dialog.findViewById(R.id.editTextDescription)).setText("Caméra dans la gaine");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once stored, the new type is offered and selected in the spinner; the wait ends on that
        // selection.
        StubServer.waitFor(() -> spinner.getSelectedItem() != null && name.equals(((ProcessType) spinner.getSelectedItem()).getName()));
        idle();
        // Its description fills the form as a stored type's would.
        assertEquals("Caméra dans la gaine", text(form.findViewById(R.id.description_container), R.id.comment));

        // Read from the database: the expected row count is the stored processes plus this one.
        int count = db(() -> processes().getProcessesForInterventionSync(101)).size() + 1;
        validate(activity, form, count);
        assertEquals(name, text(row(activity, count - 1), R.id.processName));
    }

    @Test
    public void deleteAsksToConfirmThenRemovesTheProcessAndItsPictures() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        int before = list(activity).getAdapter().getItemCount();
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        Spinner spinner = form.findViewById(R.id.spinnerProceedType);
        spinner.setSelection(indexOf(spinner, "Caméra thermique"));
        // The picture goes in the result area here, under id 0 until the save.
        pickPicture(activity, form.findViewById(R.id.result_container));
        validate(activity, form, before + 1);
        int id = db(() -> processes().getProcessesForInterventionSync(101)).get(before).getId();
        assertEquals(1, medias(activity, "Process", id).size());

        row(activity, before).findViewById(R.id.btnTrash).performClick();
        // The trash button asks first; the dialog's title carries the question.
        assertEquals(activity.getString(R.string.confirm_delete_process), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm(false);
        // Declining keeps the row.
        assertEquals(before + 1, list(activity).getAdapter().getItemCount());

        row(activity, before).findViewById(R.id.btnTrash).performClick();
        confirm(true);
        // Removal is asynchronous, so the test polls for the old count.
        StubServer.waitFor(() -> list(activity).getAdapter().getItemCount() == before);
        // Deleting the process also removes its pictures.
        assertTrue(medias(activity, "Process", id).isEmpty());
        assertEquals(before, db(() -> processes().getProcessesForInterventionSync(101)).size());
    }

    @Test
    public void validatingBeforeAnyTypeIsChosenIsRefusedAndBackSavesNothing() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        // Read before opening the screen, so Back can be shown to store nothing.
        int before = db(() -> processes().getProcessesForInterventionSync(101)).size();
        // The type list has not arrived yet: nothing is selected.
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        form.findViewById(R.id.btnValidate).performClick();
        // With no type selected, validation shows the missing type message and stays on the add
        // screen.
        assertEquals(activity.getString(R.string.missing_process_type), message(ShadowAlertDialog.getLatestAlertDialog()));
        idle();
        assertTrue(screen(activity) instanceof AddProcessFragment);

        // Left with Back: nothing is saved and the picture taken meanwhile is dropped.
        pickPicture(activity, form.findViewById(R.id.description_container));
        // The picture is stored under id 0 while the process is unsaved.
        assertEquals(1, medias(activity, "Process", 0).size());
        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof InterventionDetailFragment);
        // Back drops the pending picture, and the count check after it shows no process was
        // stored.
        assertTrue(medias(activity, "Process", 0).isEmpty());
        assertEquals(before, db(() -> processes().getProcessesForInterventionSync(101)).size());
    }

    /** A process the database refuses (its intervention is not stored) is not added, and the app goes on. */
    @Test
    public void processTheDatabaseRefusesIsNotAdded() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here, so the test can show the
        // rejected insert did not surface as one.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            Process process = new Process();
            process.setInterventionId(999);
            boolean[] added = {false};
            // Intervention 999 is not stored; the callback runs only if the insert succeeds.
            new InterventionDetailViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle()).insertProcess(process, id -> added[0] = true);
            // 50 idles give about 1 s of looper time for the insert to fail and report.
            for (int i = 0; i < 50; i++) idle();
            assertFalse(added[0]);
            assertTrue(uncaught.isEmpty());
        } finally {
            // Reset in finally, so other tests get the default handler even if an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void processTypesAreFetchedFromTheServerAtMostOnceADay() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-03", 101);
        // A system type of category 1 that the server's list does not include; it shows whether a
        // refresh replaced the stored system types.
        ProcessType stale = new ProcessType("Ancien type", "", "", true);
        stale.setId("99");
        stale.setInterventionCategories(Collections.singletonList(1));
        // Stored directly through the DAO, off the main thread.
        db(() -> processes().addAllProcessTypes(Collections.singletonList(stale)));

        // A refresh 23 h ago: no request, the type the server no longer has stays.
        long recent = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23);
        // The last refresh time is a static field, shared by every view model instance and by
        // tests in the same run; setting it by reflection decides whether a refresh is due.
        ReflectionHelpers.setStaticField(ProcessTypeViewModel.class, "_lastUpdateTime", recent);
        new ProcessTypeViewModel(activity.getApplication()).getProcessTypes();
        for (int i = 0; i < 50; i++) idle();
        // Still less than 24 h old: the timestamp is unchanged, so no refresh ran.
        assertEquals(recent, (long) ReflectionHelpers.getStaticField(ProcessTypeViewModel.class, "_lastUpdateTime"));
        assertTrue(storedNames().contains("Ancien type"));

        // 25 h ago: the server's list replaces the stored system types.
        ReflectionHelpers.setStaticField(ProcessTypeViewModel.class, "_lastUpdateTime", recent - TimeUnit.HOURS.toMillis(2));
        // 25 h old: a new view model starts a refresh.
        new ProcessTypeViewModel(activity.getApplication()).getProcessTypes();
        // The refresh ends by moving the timestamp forward, so the wait ends on that.
        StubServer.waitFor(() -> (long) ReflectionHelpers.getStaticField(ProcessTypeViewModel.class, "_lastUpdateTime") > recent);
        List<String> names = storedNames();
        // The server's list replaced the stored system types, so the old type is gone.
        assertFalse(names.contains("Ancien type"));
        assertTrue(names.containsAll(List.of("Gaz traceur", "Fumigène", "Relevé d'humidité")));
    }

    private static List<String> storedNames() throws Exception {
        List<String> names = new ArrayList<>();
        // Read through the DAO's LiveData, observed forever with no lifecycle.
        LiveData<List<ProcessType>> types = processes().getProcessTypes();
        // Every answer is added, so a second answer can repeat names; only membership is checked.
        types.observeForever(list -> { for (ProcessType t : list) names.add(t.getName()); });
        // Waits for the first non-empty answer.
        StubServer.waitFor(() -> !names.isEmpty());
        return names;
    }
}
