/*
 * Exercises the Room database through the same singleton the app uses, in three groups. Planning
 * rows are fetched from the stub server and stored the way the interventions view model does it.
 * Disasters are saved with their building, furniture and equipment services, then edited, and the
 * services are deleted one by one or together with their disasters. A raw version-3 database is
 * upgraded through MIGRATION_3_4. Writes and synchronous reads go through bg on one worker thread.
 * LiveData queries are read with read, which waits for the first non-null value.
 */
package com.evrafen.rainbow.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoCanalisation;
import com.evrafen.rainbow.models.request.GetPlanningRequest;
import com.evrafen.rainbow.request.RequestIntervention;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The database rules the screens rest on, through PolygonDatabase.getInstance as the view models
 * get it. Room refuses queries on the main thread, so writes and sync reads run on a worker.
 */
@RunWith(RobolectricTestRunner.class)
public class PolygonDatabaseTest {

    /**
     * The planning tests fetch their interventions from this server through RequestIntervention.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    private static final String DAY = "2024-06-03";
    /**
     * One daemon thread runs all database work in order and does not keep the JVM alive after the
     * tests.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    private PolygonDatabase _db;
    private DisasterDao _disasters;

    @Before
    public void openDatabase() throws Exception {
        // getInstance returns the shared instance, so each test clears every table first on the
        // worker, since Room rejects such work on the main thread.
        _db = PolygonDatabase.getInstance(RuntimeEnvironment.getApplication());
        _disasters = _db.disasterDao();
        bg(() -> { _db.clearAllTables(); return null; });
    }

    private static <T> T bg(Callable<T> work) throws Exception {
        // Blocks until the work finishes; an exception thrown inside it comes back wrapped by
        // Future.get.
        return WORKER.submit(work).get();
    }

    private static <T> T read(LiveData<T> liveData) throws InterruptedException {
        Object[] value = new Object[1];
        Observer<T> observer = v -> value[0] = v;
        // observeForever needs no lifecycle owner, and the observer is removed once a value has
        // arrived.
        liveData.observeForever(observer);
        // An empty list counts as a value; a query that yields only null leaves the wait to
        // StubServer.waitFor's own limit.
        StubServer.waitFor(() -> value[0] != null);
        liveData.removeObserver(observer);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    //------------------------------------ Planning ------------------------------------

    /** Stores a planning as InterventionsViewModel.insertInterventions does. */
    private boolean store(List<Intervention> planning) {
        List<InterventionEntity> entities = new ArrayList<>();
        for (Intervention intervention : planning) {
            // Technicians and the affair are inserted before the intervention rows that point at
            // them; a missing second technician is skipped.
            if (intervention.getTechnician1() != null) _db.technicianDao().insertTechnician(intervention.getTechnician1());
            if (intervention.getTechnician2() != null) _db.technicianDao().insertTechnician(intervention.getTechnician2());
            _db.affairDao().insertAffair(intervention.getAffair());
            entities.add(intervention.getInterventionEntity());
        }
        // Returns the upsert's result, which the tests expect to be true.
        return _db.interventionDao().upsertAllInterventions(entities);
    }

    private static List<Intervention> planning(int technicianId, String date) throws InterruptedException {
        // StubServer.call turns the request's callback into a blocking return value.
        return StubServer.call(cb -> new RequestIntervention().callGetPlanning(new GetPlanningRequest(technicianId, date), cb));
    }

    private static List<Integer> ids(List<Intervention> interventions) {
        List<Integer> ids = new ArrayList<>();
        for (Intervention intervention : interventions) ids.add(intervention.getId());
        return ids;
    }

    @Test
    public void planningIsReadBackForTheDayAndTechnicianByHourWithItsAffairAndTechnicians() throws Exception {
        List<Intervention> planning = planning(1, DAY);
        // The list is reversed so the expected order can only come from the query's ordering by
        // hour, not from insertion order.
        Collections.reverse(planning);
        assertTrue(bg(() -> store(planning)));

        List<Intervention> mine = read(_db.interventionDao().getInterventionsByBeginDate(DAY, 1));
        // For technician 1 on DAY the query returns 101, 102 and 103 by hour, each joined with its
        // customer, technicians, affair and documents.
        assertEquals(Arrays.asList(101, 102, 103), ids(mine));
        Intervention first = mine.get(0);
        assertEquals("Durand", first.getCustomer().getLastname());
        assertEquals("Martin", first.getTechnician1().getLastname());
        assertEquals("Bernard", first.getTechnician2().getLastname());
        assertTrue(((FurtherInfoCanalisation) first.getAffair().getFurtherInformation()).isHouseCounter());
        assertEquals(2, first.getDocToSign().size());
        assertEquals(InterventionEntity.InterventionState.CANCELLED, mine.get(2).getState());

        // The second technician's slot counts as well
        assertEquals(Arrays.asList(101, 103), ids(read(_db.interventionDao().getInterventionsByBeginDate(DAY, 2))));
    }

    @Test
    public void planningStoredAgainUpdatesItsRowsAndPrunesOnlyTheDayRowsNoLongerPlanned() throws Exception {
        List<Intervention> planning = planning(1, DAY);
        List<Intervention> nextDay = planning(1, "2024-06-04");
        // The next day's planning is stored too, so the prune below can show that rows on other
        // dates survive.
        assertTrue(bg(() -> store(planning) && store(nextDay)));

        // Moving 101 to 18:00 puts it after 103, so the order read back shows that the second
        // store updated the row.
        planning.get(0).getInterventionEntity().setStartHour("18:00");
        assertTrue(bg(() -> store(planning)));
        // Keeps only ids 101 and 103 among DAY's rows: 102 goes, while 104 from 2024-06-04 stays.
        bg(() -> { _db.interventionDao().deleteInterventionsNotInForBeginDate(new int[]{101, 103}, DAY); return null; });

        assertEquals(Arrays.asList(103, 101), ids(read(_db.interventionDao().getInterventionsByBeginDate(DAY, 1))));
        assertNull(bg(() -> _db.interventionDao().getInterventionEntityByIdSync(102)));
        assertNotNull(bg(() -> _db.interventionDao().getInterventionEntityByIdSync(104)));
    }

    //------------------------------------ Disasters ------------------------------------

    /** The lookup rows a disaster and its services point at, and the interventions 7 and 8. */
    private int[] lookups() {
        // Interventions 7 and 8 exist only as ids, so disasters have rows to point at.
        for (int id : new int[]{7, 8}) {
            InterventionEntity intervention = new InterventionEntity();
            intervention.setId(id);
            _db.interventionDao().insertIntervention(intervention);
        }
        // Each insert returns the new row ids, and the first is taken. Positions 0 to 5 hold the
        // room location, room type, identification, material, service and equipment ids that
        // disaster reads.
        return new int[]{
                (int) _disasters.addAllRoomLocations(Collections.singletonList(new RoomLocation("Cuisine")))[0],
                (int) _disasters.addAllRoomTypes(Collections.singletonList(new RoomType("Pièce humide")))[0],
                (int) _disasters.addAllIdentifications(Collections.singletonList(new Identification("Mur")))[0],
                (int) _disasters.addAllMaterials(Collections.singletonList(new Material("Plâtre")))[0],
                (int) _disasters.addAllServices(Collections.singletonList(new Service("Peinture")))[0],
                (int) _disasters.addAllEquipments(Collections.singletonList(new Equipment("Déshumidificateur")))[0]};
    }

    /** A disaster with two services of each kind. */
    private static Disaster disaster(int interventionId, int[] refs, String comment) {
        Disaster disaster = new Disaster();
        disaster.setInterventionId(interventionId);
        disaster.setRoomLocationId(refs[0]);
        disaster.setRoomTypeId(refs[1]);
        disaster.setComment(comment);
        disaster.setLength(4.5);
        // Two services of each kind: building surfaces 12 and null, furniture named "<comment>
        // meuble 1" and "<comment> meuble 2", and equipment on site only for the first, with
        // estimated times 1.5 and 3.0. Width is never set.
        for (int i = 1; i <= 2; i++) {
            BuildingService building = new BuildingService();
            building.setIdentificationId(refs[2]);
            building.setMaterialId(refs[3]);
            building.setServiceId(refs[4]);
            building.setSurface(i == 1 ? 12 : null);
            disaster.getBuildingServices().add(building);
            FurnitureService furniture = new FurnitureService();
            furniture.setFurniture(comment + " meuble " + i);
            disaster.getFurnitureServices().add(furniture);
            EquipmentService equipment = new EquipmentService();
            equipment.setEquipmentId(refs[5]);
            equipment.setOnSite(i == 1);
            equipment.setEstimatedTime(i * 1.5);
            disaster.getEquipmentServices().add(equipment);
        }
        return disaster;
    }

    /** Saves a disaster as InterventionDetailViewModel.insertDisaster does. */
    private int save(Disaster disaster) throws Exception {
        return bg(() -> {
            // The entity is inserted first so its key can be copied into every service before they
            // are inserted.
            int pk = (int) _disasters.insertDisasterEntity(disaster.getEntity());
            for (BuildingService s : disaster.getBuildingServices()) s.setDisasterId(pk);
            for (FurnitureService s : disaster.getFurnitureServices()) s.setDisasterId(pk);
            for (EquipmentService s : disaster.getEquipmentServices()) s.setDisasterId(pk);
            _disasters.insertBuildingServices(disaster.getBuildingServices());
            _disasters.insertFurnitureServices(disaster.getFurnitureServices());
            _disasters.insertEquipmentServices(disaster.getEquipmentServices());
            return pk;
        });
    }

    private int count(String table) throws Exception {
        return bg(() -> {
            // Only fixed table names are passed; COUNT(*) always returns exactly one row, so
            // moveToFirst lands on it.
            try (Cursor cursor = _db.query("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void disasterIsReadBackWithItsServicesAndSavedAgainAsEdited() throws Exception {
        // lookups writes to the database, so it runs on the worker too.
        int[] refs = bg(this::lookups);
        int id = save(disaster(7, refs, "Dégât"));

        Disaster read = read(_disasters.getDisastersForIntervention(7)).get(0);
        assertEquals(id, read.getId());
        assertEquals("Dégât", read.getComment());
        assertEquals(4.5, read.getLength(), 0);
        assertNull(read.getWidth());
        // The second surface reads back as null, not 0, so nullable columns keep their nulls.
        assertEquals(Arrays.asList(12, null), Arrays.asList(read.getBuildingServices().get(0).getSurface(), read.getBuildingServices().get(1).getSurface()));
        assertEquals(refs[3], read.getBuildingServices().get(0).getMaterialId());
        assertEquals("Dégât meuble 2", read.getFurnitureServices().get(1).getFurniture());
        assertTrue(read.getEquipmentServices().get(0).isOnSite());
        // The second equipment's estimated time is 2 × 1.5 = 3.0.
        assertEquals(3.0, read.getEquipmentServices().get(1).getEstimatedTime(), 0);

        read.setComment("Dégât revu");
        read.getFurnitureServices().remove(0);
        // Saving the edited disaster again returns the same id and does not add a new row.
        assertEquals(id, save(read));

        List<Disaster> all = read(_disasters.getDisastersForIntervention(7));
        assertEquals(1, all.size());
        assertEquals("Dégât revu", all.get(0).getComment());
        assertEquals(2, all.get(0).getBuildingServices().size());
        // Only the remaining furniture service is left after the resave, so the stored services
        // follow the edited list instead of growing.
        assertEquals(1, all.get(0).getFurnitureServices().size());
        assertEquals("Dégât meuble 2", all.get(0).getFurnitureServices().get(0).getFurniture());
        assertEquals(2, all.get(0).getEquipmentServices().size());
    }

    @Test
    public void singleServiceDeleteRemovesOnlyThatService() throws Exception {
        int[] refs = bg(this::lookups);
        save(disaster(7, refs, "A"));
        save(disaster(7, refs, "B"));
        // The test takes A to be the first disaster returned for intervention 7.
        Disaster a = read(_disasters.getDisastersForIntervention(7)).get(0);

        bg(() -> {
            _disasters.deleteBuildingServiceWithId(a.getBuildingServices().get(0).getId());
            _disasters.deleteFurnitureServiceWithId(a.getFurnitureServices().get(0).getId());
            _disasters.deleteEquipmentServiceWithId(a.getEquipmentServices().get(0).getId());
            return null;
        });

        List<Disaster> all = bg(() -> _disasters.getDisastersForInterventionSync(7));
        // A's remaining building service is its second, so each delete by id removed only the
        // named row.
        assertEquals(a.getBuildingServices().get(1).getId(), all.get(0).getBuildingServices().get(0).getId());
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(all.get(0).getBuildingServices().size(), all.get(0).getFurnitureServices().size(), all.get(0).getEquipmentServices().size()));
        assertEquals("A meuble 2", all.get(0).getFurnitureServices().get(0).getFurniture());
        assertEquals(3.0, all.get(0).getEquipmentServices().get(0).getEstimatedTime(), 0);
        // Disaster B keeps all of its services, two of each kind.
        assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(all.get(1).getBuildingServices().size(), all.get(1).getFurnitureServices().size(), all.get(1).getEquipmentServices().size()));
    }

    @Test
    public void deletingDisastersTakesTheirServicesWithThem() throws Exception {
        int[] refs = bg(this::lookups);
        int a = save(disaster(7, refs, "A"));
        save(disaster(7, refs, "B"));
        int c = save(disaster(8, refs, "C"));

        bg(() -> { _disasters.deleteDisasterWithId(a); return null; });
        // Deleting A removes its two furniture services, leaving B's two and C's two.
        assertEquals(4, count("furniture_service"));
        assertEquals("B", bg(() -> _disasters.getDisastersForInterventionSync(7)).get(0).getComment());

        bg(() -> { _disasters.deleteDisastersWithIntervention(7); return null; });
        assertTrue(bg(() -> _disasters.getDisastersForInterventionSync(7)).isEmpty());
        assertEquals(c, bg(() -> _disasters.getDisastersForInterventionSync(8)).get(0).getId());
        // Only disaster C's services remain, two of each kind, after intervention 7's disasters
        // are deleted.
        assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(count("building_service"), count("furniture_service"), count("equipment_service")));
    }

    //------------------------------------ Upgrade ------------------------------------

    /** From version 3: duplicated imported types are merged, and only the system and imported types no process uses go. */
    @Test
    public void upgradeFrom3KeepsTheProcessTypesInUse() {
        // No file name is given, so the helper opens an in-memory database. It is created at
        // version 3 with only the two tables the migration touches, and onUpgrade has nothing to
        // do because the version never changes.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(new SupportSQLiteOpenHelper.Callback(3) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE process_type (local_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id TEXT, is_system INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE process (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, process_type_id INTEGER NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();
        // System types 1 (used) and 2, imported type 7 stored twice (3 and 4, 4 used), the technician's own type 5
        db.execSQL("INSERT INTO process_type (local_id, id, is_system) VALUES (1, NULL, 1), (2, NULL, 1), (3, '7', 0), (4, '7', 0), (5, NULL, 0)");
        // The processes use type 1 and type 4.
        db.execSQL("INSERT INTO process (process_type_id) VALUES (1), (4)");

        // The migration is run by hand on this database, without Room.
        PolygonDatabase.MIGRATION_3_4.migrate(db);

        List<String> types = new ArrayList<>();
        try (Cursor c = db.query("SELECT local_id, is_system FROM process_type ORDER BY local_id")) {
            while (c.moveToNext()) types.add(c.getInt(0) + ":" + c.getInt(1));
        }
        // Unused system type 2 and duplicate 4 are gone. The imported type is kept at its lowest
        // local id 3, now marked as system, and the technician's own type 5 stays.
        assertEquals(Arrays.asList("1:1", "3:1", "5:0"), types);
        List<Integer> used = new ArrayList<>();
        try (Cursor c = db.query("SELECT process_type_id FROM process ORDER BY id")) {
            while (c.moveToNext()) used.add(c.getInt(0));
        }
        // The process that used duplicate 4 now points at the kept row 3.
        assertEquals(Arrays.asList(1, 3), used);
    }
}
