/*
 * Drives InterventionsViewModel and the connected screen against the stub server, the Room
 * database PolygonDatabase and an ObjectBox box of Media. Before each test the tables are emptied
 * and technician 1 is made current. The view model then fetches the server's planning for a day,
 * writes it into the stored interventions, and the tests watch the result through LiveData. The
 * tests cover how a refresh treats locally modified and validated rows, when rows missing from the
 * planning are deleted, and how sending validated interventions uploads pictures, a report and a
 * follow-up, or keeps everything when an upload fails.
 */
package com.evrafen.rainbow.viewmodels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.adapters.InterventionRecyclerViewAdapter;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.DisasterEntity;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.models.request.GetPlanningRequest;
import com.evrafen.rainbow.request.RequestIntervention;
import com.evrafen.rainbow.utils.UtilsShared;
import com.google.android.material.navigation.NavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class InterventionsViewModelTest {

    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Set before each test; the drawer test replaces it with the view model's application so
     * pictures land in the box that the send reads.
     */
    private Rainbow _app;
    private PolygonDatabase _db;
    private InterventionDao _dao;

    /** Room refuses the main thread, where Robolectric runs the test. */
    private static <T> T onDb(Callable<T> work) throws Exception {
        // Each call blocks on get, so the result is ready when onDb returns and a failure in work
        // comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void logInJulie() throws Exception {
        // Technician 1 becomes the current user; storeUnknown gives its rows the same technician
        // id so they fall in the same planning.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        _app = (Rainbow) RuntimeEnvironment.getApplication();
        _db = PolygonDatabase.getInstance(_app);
        _dao = _db.interventionDao();
        onDb(() -> {
            // getInstance hands back the same database across tests, so the rows and the trigger
            // one test creates are removed here; a leftover trigger would keep technician 3 out of
            // later tests.
            _db.clearAllTables();
            _db.getOpenHelper().getWritableDatabase().execSQL("DROP TRIGGER IF EXISTS refuse_technician");
            return null;
        });
    }

    /** An intervention of Julie on 2024-06-03 that the server's planning does not have. */
    private long storeUnknown(int id, boolean validated) throws Exception {
        InterventionEntity unknown = new InterventionEntity();
        unknown.setId(id);
        unknown.setAffairId(11);
        unknown.setTechnician1Id(1);
        unknown.setStartDate("2024-06-03");
        unknown.setState(InterventionEntity.InterventionState.PLANNED);
        unknown.setDocToSign(new ArrayList<>());
        // true gives a row waiting to be sent, both modified and validated; false gives an
        // untouched row that a complete merge may delete.
        unknown.setIsModified(validated);
        unknown.setIsValidated(validated);
        return onDb(() -> _dao.insertIntervention(unknown));
    }

    /** Observes the stored planning of a day as the planning screen does, and waits for the given ids. */
    private static AtomicReference<List<Intervention>> observe(InterventionsViewModel viewModel, String day) {
        // Starts with an empty list so polling can read it before the first LiveData value;
        // observeForever keeps the observer active without a lifecycle owner.
        AtomicReference<List<Intervention>> shown = new AtomicReference<>(new ArrayList<>());
        viewModel.getInterventionsByBeginDate(day).observeForever(shown::set);
        return shown;
    }

    private static void waitForIds(AtomicReference<List<Intervention>> shown, int... ids) throws InterruptedException {
        StubServer.waitFor(() -> {
            // The seen ids are sorted before comparing, so callers must pass ids in ascending
            // order, and any extra or missing id keeps the wait going.
            int[] seen = shown.get().stream().mapToInt(Intervention::getId).sorted().toArray();
            return Arrays.equals(seen, ids);
        });
    }

    private static Intervention find(AtomicReference<List<Intervention>> shown, int id) {
        // findFirst().get() throws when the id is absent, so callers use it only after waitForIds
        // has seen that id.
        return shown.get().stream().filter(i -> i.getId() == id).findFirst().get();
    }

    /**
     * Marks the stored row modified with the given validation and start hour, as a local edit
     * would, and returns what updateIntervention returns.
     */
    private int edit(int id, boolean validated, String startHour) throws Exception {
        return onDb(() -> {
            InterventionEntity entity = _dao.getInterventionEntityByIdSync(id);
            entity.setIsModified(true);
            entity.setIsValidated(validated);
            entity.setStartHour(startHour);
            return _dao.updateIntervention(entity);
        });
    }

    @Test
    public void locallyModifiedInterventionsKeepTheirChangesAsTheyAreValidatedOrNot() throws Exception {
        InterventionsViewModel viewModel = new InterventionsViewModel(_app);
        AtomicReference<List<Intervention>> shown = observe(viewModel, "2024-06-03");
        // 101, 102 and 103 are the stub planning's interventions for that day, so the first merge
        // is complete before any edit.
        waitForIds(shown, 101, 102, 103);
        edit(101, true, "10:15");
        edit(102, false, "15:45");
        // Waiting until the observed list shows 15:45 for 102 means the later wait for 14:00 can
        // only succeed once the refresh rewrites it.
        StubServer.waitFor(() -> "15:45".equals(find(shown, 102).getStartHour()));

        viewModel.refreshCurrentInterventions();
        // 14:00 is the start hour the server's planning has for 102, so seeing it means the
        // refresh has been written.
        StubServer.waitFor(() -> "14:00".equals(find(shown, 102).getStartHour()));
        // Validated and waiting to be sent: the planning leaves it as it is.
        assertEquals("10:15", find(shown, 101).getStartHour());
        assertTrue(find(shown, 101).isValidated());
        // Only modified: it takes the planning's values but stays modified.
        assertTrue(find(shown, 102).isModified());
    }

    @Test
    public void missingInterventionsArePrunedOnlyAfterAFullInsert() throws Exception {
        // 998 is stored untouched and is absent from the planning, the kind of row a complete
        // merge deletes.
        storeUnknown(998, false);
        onDb(() -> {
            // The technician Lucie Petit (3), of intervention 102, cannot be stored.
            _db.getOpenHelper().getWritableDatabase().execSQL(
                    "CREATE TRIGGER refuse_technician BEFORE INSERT ON technician WHEN NEW.technician_id = 3 BEGIN SELECT RAISE(IGNORE); END");
            return null;
        });
        InterventionsViewModel viewModel = new InterventionsViewModel(_app);
        AtomicReference<List<Intervention>> shown = observe(viewModel, "2024-06-03");
        // 998 is still listed next to the planning ids because the merge was partial and must not
        // delete it.
        waitForIds(shown, 101, 102, 103, 998);
        // Give a wrong prune the time to happen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(onDb(() -> _dao.getInterventionEntityByIdSync(998)));

        onDb(() -> { _db.getOpenHelper().getWritableDatabase().execSQL("DROP TRIGGER refuse_technician"); return null; });
        // With the trigger gone the refresh stores everything, so 998 is deleted and only the
        // three planning ids remain.
        viewModel.refreshCurrentInterventions();
        waitForIds(shown, 101, 102, 103);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Bytes written to every test picture and compared with what the server stores.
     */
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, 4, 5, 6};

    /**
     * Each call makes a fresh temp file; the second constructor argument, 7, ends the stored file
     * name, as in 105 followed by the media id and 7.
     */
    private Media picture(String owner, int typeId, int ownerId) throws Exception {
        File file = File.createTempFile("cuisine", ".jpg");
        Files.write(file.toPath(), JPEG);
        Media media = new Media(file.getPath(), 7, "Vue de la cuisine", owner, typeId, ownerId);
        // Put into the box of the current _app, which is why the drawer test first switches _app
        // to the view model's application.
        _app.getClassBox(Media.class).put(media);
        return media;
    }

    @Test
    public void validatedInterventionIsSentWithItsPictureFromTheDrawer() throws Exception {
        // setup() takes the activity through create, start and resume, so its calendar, list and
        // drawer exist.
        ConnectedActivity activity = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        // The view model factory keeps the application of the JVM's first test: use its media box.
        _app = new ViewModelProvider(activity).get(InterventionsViewModel.class).getApplication();
        // The calendar's date click handler is not public, so reflection calls it to select a day
        // as a tap would.
        Method click = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        click.setAccessible(true);
        click.invoke(activity.findViewById(R.id.calendarView), CalendarDay.from(2024, 5, 4), true);
        RecyclerView list = activity.findViewById(R.id.rvInterventionList);
        // Two interventions are listed for the chosen day; the one at index 1 is checked later as
        // the sent one.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Intervention 105 as the synthesis leaves it: validated, with a process, a disaster, their
        // pictures and a follow-up.
        int[] ids = onDb(() -> {
            ProcessType type = new ProcessType("Gaz traceur", "Injection", "Fuite localisée", false);
            type.setInterventionCategories(Collections.singletonList(8));
            // The id from insertProcessType is copied back so the ProcessEntity built next refers
            // to the stored type.
            type.setLocalId((int) _db.processDao().insertProcessType(type));
            ProcessEntity process = new ProcessEntity(type);
            process.setInterventionId(105);
            DisasterEntity disaster = new DisasterEntity();
            disaster.setInterventionId(105);
            disaster.setComment("Suie au plafond");
            // The room location and room type are inserted first because the disaster keeps only
            // their generated ids.
            disaster.setRoomLocationId((int) _db.disasterDao().addAllRoomLocations(Collections.singletonList(new RoomLocation("Cuisine")))[0]);
            disaster.setRoomTypeId((int) _db.disasterDao().addAllRoomTypes(Collections.singletonList(new RoomType("Pièce")))[0]);
            // The generated process and disaster ids are returned so pictures can be owned by them
            // below.
            return new int[]{(int) _db.processDao().insertProcess(process), (int) _db.disasterDao().insertDisasterEntity(disaster)};
        });
        // One picture per owner kind; all three must be uploaded under intervention 105's file
        // name prefix.
        List<Media> medias = Arrays.asList(picture("Intervention", 1, 105), picture("Process", 2, ids[0]), picture("Disaster", 1, ids[1]));
        onDb(() -> {
            InterventionEntity entity = _dao.getInterventionEntityByIdSync(105);
            entity.setIsModified(true);
            // Setting modified and validated together marks 105 as ready for the synchronise
            // action.
            entity.setIsValidated(true);
            entity.setPeoplePresent("Julie Martin, Pierre Lambert");
            _dao.updateIntervention(entity);
            // The follow-up has parent 105 and affair 15; after the send, the server's planning on
            // its day must carry affair 15.
            NewIntervention next = new NewIntervention(105, 15, 1);
            next.setStartDate("2024-07-02");
            next.setStartHour("09:00");
            next.setEndDate("2024-07-02");
            next.setEndHour("12:00");
            return _db.newInterventionDao().insertNewIntervention(next);
        });

        NavigationView drawer = activity.findViewById(R.id.nav_menu_view);
        // Choosing the synchronise item from the drawer starts the send of validated interventions
        // from the activity.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_synchronise));
        // The send is done once the listed intervention comes back completed and no longer
        // validated, as the refreshed planning reports it.
        StubServer.waitFor(() -> {
            Intervention sent = ((InterventionRecyclerViewAdapter) list.getAdapter()).getItemAt(1);
            return sent.getState() == InterventionEntity.InterventionState.COMPLETED && !sent.isValidated();
        });
        assertEquals("Interventions envoyées.", ShadowToast.getTextOfLatestToast());

        // Each picture is served with the bytes written locally, and its local file is gone after
        // the upload.
        for (Media media : medias) {
            assertArrayEquals(JPEG, download(StubServer.getUrl() + "files/105_" + media.getId() + "_7.jpg"));
            assertFalse(new File(media.getPath()).exists());
        }
        // Decoding as ISO-8859-1 maps each byte to one character, so the accented labels in the
        // report text can be matched.
        String report = new String(download(StubServer.getUrl() + "files/rapport_intervention_105.pdf"), "ISO-8859-1");
        assertTrue(report.contains("people_present : Julie Martin, Pierre Lambert"));
        assertTrue(report.contains("Processus : Gaz traceur"));
        assertTrue(report.contains("Désordre : Suie au plafond"));
        // After a successful send the local data is cleared: media rows, the modified flag,
        // processes, disasters and the pending follow-up.
        assertTrue(_app.getClassBox(Media.class).getAll().isEmpty());
        assertFalse(onDb(() -> _dao.getInterventionEntityByIdSync(105)).isModified());
        assertTrue(onDb(() -> _db.processDao().getProcessesForInterventionSync(105)).isEmpty());
        assertTrue(onDb(() -> _db.disasterDao().getDisastersForInterventionSync(105)).isEmpty());
        assertNull(onDb(() -> _db.newInterventionDao().getNewInterventionByParentIdSync(105)));
        // Reading the follow-up's day back from the server shows the new intervention was created
        // under affair 15.
        List<Intervention> july = StubServer.call(cb -> new RequestIntervention().callGetPlanning(new GetPlanningRequest(1, "2024-07-02"), cb));
        assertEquals(15, july.get(0).getAffair().getId());
    }

    @Test
    public void failedPictureUploadKeepsTheInterventionForALaterSend() throws Exception {
        // 997 is validated but unknown to the server, so uploading its picture fails.
        storeUnknown(997, true);
        Media media = picture("Intervention", 1, 997);
        Box<Media> box = _app.getClassBox(Media.class);

        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback receives the overall result, so result stays null until the send ends.
        new InterventionsViewModel(_app).sendValidatedInterventions(result::set);
        StubServer.waitFor(() -> result.get() != null);

        assertFalse(result.get());
        assertEquals("Erreur lors de l'envoi des interventions.", ShadowToast.getTextOfLatestToast());
        // On failure the picture file, its stored path and the modified and validated flags are
        // all kept, so a later send can retry.
        assertTrue(new File(media.getPath()).exists());
        assertNotNull(box.getAll().get(0).getPath());
        InterventionEntity kept = onDb(() -> _dao.getInterventionEntityByIdSync(997));
        assertTrue(kept.isModified() && kept.isValidated());
    }
}
