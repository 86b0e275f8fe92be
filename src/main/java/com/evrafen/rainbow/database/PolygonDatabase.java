/*
 * Declares the Room database over six entity tables, registers every column converter, and hands
 * out one process-wide instance. getInstance builds the database lazily with four migrations
 * chained, so a file at any version from 1 to 4 is upgraded one step at a time to 5. The
 * migrations rebuild tables to add foreign keys, merge duplicate process types before a unique
 * index is created, and add the new_intervention table. The DAO accessors at the end are how the
 * rest of the program reaches the tables.
 */
package com.evrafen.rainbow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.database.Converter.AffairBillingConverter;
import com.evrafen.rainbow.database.Converter.ArrayConverter;
import com.evrafen.rainbow.database.Converter.AssechementTypeConverter;
import com.evrafen.rainbow.database.Converter.ClientRoleConverter;
import com.evrafen.rainbow.database.Converter.CustomerConverter;
import com.evrafen.rainbow.database.Converter.DateConverter;
import com.evrafen.rainbow.database.Converter.DocumentsConverter;
import com.evrafen.rainbow.database.Converter.FurtherInformationConverter;
import com.evrafen.rainbow.database.Converter.IntegerListConverter;
import com.evrafen.rainbow.database.Converter.InterventionAddressConverter;
import com.evrafen.rainbow.database.Converter.InterventionCategoryConverter;
import com.evrafen.rainbow.database.Converter.InterventionDocToSignConverter;
import com.evrafen.rainbow.database.Converter.InterventionHistoryConverter;
import com.evrafen.rainbow.database.Converter.InterventionStateConverter;
import com.evrafen.rainbow.database.Converter.PassageTypeConverter;
import com.evrafen.rainbow.database.Converter.QuotationTypeConverter;
import com.evrafen.rainbow.database.Converter.StateConverter;
import com.evrafen.rainbow.database.Dao.AffairDao;
import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.Dao.NewInterventionDao;
import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.Dao.TechnicianDao;
import com.evrafen.rainbow.models.entity.Affair;
import com.evrafen.rainbow.models.entity.DisasterEntity;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.entity.Technician;

/**
 * Version 5 must equal the end version of the last migration added in getInstance; raising it
 * needs a new Migration there, or Room cannot open an existing file. The converters listed below
 * apply to every entity and DAO of this database.
 */
@Database(entities = {Technician.class, ProcessEntity.class, Affair.class, InterventionEntity.class, DisasterEntity.class, NewIntervention.class }, version = 5)

@TypeConverters(value = {DateConverter.class, StateConverter.class, QuotationTypeConverter.class, PassageTypeConverter.class, DocumentsConverter.class, FurtherInformationConverter.class, InterventionStateConverter.class, AssechementTypeConverter.class, CustomerConverter.class, InterventionDocToSignConverter.class, IntegerListConverter.class, InterventionHistoryConverter.class, InterventionCategoryConverter.class, InterventionAddressConverter.class, AffairBillingConverter.class, ArrayConverter.class, ClientRoleConverter.class})

public abstract class PolygonDatabase extends RoomDatabase {

    // volatile ensures that a thread seeing a non-null INSTANCE also sees the fully built database
    // published by the thread that created it.
    private static volatile PolygonDatabase INSTANCE;

    // Double-checked locking: the first check keeps later calls free of the lock, and the second
    // check inside the lock stops two threads that both saw null from building two databases.
    public static PolygonDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (PolygonDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not hold on to a
                    // short-lived context passed by a caller; the migrations form an unbroken
                    // chain 1 to 2 to 3 to 4 to 5.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            PolygonDatabase.class, "polygon.db").addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5).build();
                }
            }
        }
        return INSTANCE;
    }

    // No schema change between versions 1 and 2; the empty step still gives Room a path, so a
    // version-1 file is upgraded instead of failing to open.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // SQLite cannot add foreign keys to an existing table, so process is rebuilt: a new
            // table with the cascade on intervention and the link to process_type is created,
            // filled, and swapped in by renaming.
            database.execSQL("CREATE TABLE `process_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intervention_id` INTEGER NOT NULL, `process_type_id` INTEGER NOT NULL, `description` TEXT, `result` TEXT, FOREIGN KEY(`intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`process_type_id`) REFERENCES `process_type`(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");

            // SELECT * copies by position, so the old process table must have exactly these five
            // columns in this order.
            database.execSQL("INSERT INTO `process_new` SELECT * FROM `process`");

            // Dropping the old table also drops its indexes, which is why they are created again
            // after the rename.
            database.execSQL("DROP TABLE `process`");

            database.execSQL("ALTER TABLE `process_new` RENAME TO `process`");

            // Index names follow Room's index_<table>_<column> form so the schema that Room checks
            // after migration matches the entity.
            database.execSQL("CREATE  INDEX `index_process_process_type_id` ON `process` (`process_type_id`)");

            database.execSQL("CREATE  INDEX `index_process_intervention_id` ON `process` (`intervention_id`)");

            // The disaster table gets the same rebuild, adding a cascade on intervention and links
            // to room_location and room_type; the copy relies on the old table having these nine
            // columns in this order.
            database.execSQL("CREATE TABLE `disaster_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intervention_id` INTEGER NOT NULL, `comment` TEXT, `room_location_id` INTEGER NOT NULL, `room_type_id` INTEGER NOT NULL, `pictures_comment` TEXT, `length` REAL, `width` REAL, `height` REAL, FOREIGN KEY(`intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`room_location_id`) REFERENCES `room_location`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`room_type_id`) REFERENCES `room_type`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");

            database.execSQL("INSERT INTO `disaster_new` SELECT * FROM `disaster`");

            database.execSQL("DROP TABLE `disaster`");

            database.execSQL("ALTER TABLE `disaster_new` RENAME TO `disaster`");

            // One index per foreign-key column, matching the three foreign keys declared above.
            database.execSQL("CREATE  INDEX `index_disaster_intervention_id` ON `disaster` (`intervention_id`)");

            database.execSQL("CREATE  INDEX `index_disaster_room_location_id` ON `disaster` (`room_location_id`)");

            database.execSQL("CREATE  INDEX `index_disaster_room_type_id` ON `disaster` (`room_type_id`)");
        }
    };

    // Merges process_type rows that share an id, removes unreferenced system or imported types,
    // then makes id unique. The order matters: the unique index would fail while duplicates
    // remain, and duplicates are only deleted once no process row points at them.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Yields one row per duplicated id with its smallest local_id, which is the one kept;
            // for example, local_ids 3, 9 and 12 all with id 7 give (7, 3).
            Cursor duplicateRef = database.query("SELECT id, MIN(local_id) FROM process_type WHERE id IS NOT NULL GROUP BY id HAVING COUNT (*) > 1");
            try {
                while (duplicateRef.moveToNext()) {
                    int type_id = duplicateRef.getInt(0);
                    int to_keep_local_id = duplicateRef.getInt(1);
                    // Lists every local_id sharing that id, the kept one included, so the update
                    // below also covers rows already pointing at it.
                    Cursor cursorType = database.query("SELECT local_id FROM process_type WHERE id = ?", new Integer[]{type_id});
                    StringBuilder duplicateLocalIds = new StringBuilder();
                    try {
                        while (cursorType.moveToNext()) {
                            duplicateLocalIds.append(cursorType.getInt(0)).append(',');
                        }
                        // Removes the trailing comma; the HAVING clause guarantees at least two
                        // rows here, so the builder is not empty.
                        duplicateLocalIds.deleteCharAt(duplicateLocalIds.length() - 1);
                        ContentValues updateProcess = new ContentValues();
                        updateProcess.put("process_type_id", to_keep_local_id);
                        // Repoints process rows from any duplicate to the kept local_id; in the
                        // example, every process with type 9 or 12 now uses 3.
                        database.update(
                                "process",
                                SQLiteDatabase.CONFLICT_FAIL,
                                updateProcess,
                                "process_type_id IN (" + duplicateLocalIds.toString() + ")",
                                null
                        );
                    } catch (Exception e) {
                        // A failure for one id is recorded, and the loop moves on to the next
                        // duplicated id instead of stopping the migration.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        cursorType.close();
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                duplicateRef.close();
            }

            // Collects the local ids still referenced by at least one process, as a comma list for
            // the NOT IN filter below.
            StringBuilder usedProcessTypeIds = new StringBuilder();
            // This runs after the merge, so former duplicates such as 9 and 12 in the example are
            // no longer in the list and fall under the delete.
            Cursor cursorProcess = database.query("SELECT DISTINCT process_type_id FROM process");
            try {
                while (cursorProcess.moveToNext()) {
                    usedProcessTypeIds.append(cursorProcess.getInt(0)).append(',');
                }
                usedProcessTypeIds.deleteCharAt(usedProcessTypeIds.length() - 1);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                cursorProcess.close();
            }
            // Deletes the system and imported rows (id set) that no process references.
            database.delete("process_type", "(is_system = 1 OR id IS NOT NULL) AND local_id NOT IN(" + usedProcessTypeIds.toString() + ")", null);

            // Succeeds because the merge and delete above leave at most one row per non-null id;
            // SQLite lets several NULL ids coexist under a unique index.
            database.execSQL("CREATE UNIQUE INDEX `index_process_type_id` ON `process_type` (`id`)");

            // Imported rows (id set) become system rows.
            ContentValues updateImportedId = new ContentValues();
            updateImportedId.put("is_system", 1);
            // Runs after the delete, so the only rows with an id still present are ones some
            // process references.
            database.update(
                    "process_type",
                    SQLiteDatabase.CONFLICT_NONE,
                    updateImportedId,
                    "id IS NOT NULL",
                    null
            );

        }
    };

    // Adds the type_assechement column to intervention and creates new_intervention with its
    // index.
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // ALTER TABLE ADD leaves the new column NULL in every existing intervention row.
            database.execSQL("ALTER TABLE `intervention` ADD `type_assechement` TEXT");

            // ON DELETE CASCADE removes these rows together with their parent intervention; the
            // column list must match the NewIntervention entity for Room's schema check to pass.
            database.execSQL("CREATE TABLE IF NOT EXISTS `new_intervention` (`new_intervention_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_intervention_id` INTEGER NOT NULL, `technician_id` INTEGER NOT NULL, `start_date` TEXT, `start_hour` TEXT, `end_date` TEXT, `end_hour` TEXT, `intervention_affair_id` INTEGER NOT NULL, `type_assechement` TEXT, FOREIGN KEY(`parent_intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

            // Indexes the foreign-key column, named in Room's index_<table>_<column> form.
            database.execSQL("CREATE  INDEX `index_new_intervention_parent_intervention_id` ON `new_intervention` (`parent_intervention_id`)");
        }
    };

    // Room supplies the implementations of these accessors, each opening the queries declared on
    // its DAO against this one database instance.
    public abstract ProcessDao processDao();
    public abstract InterventionDao interventionDao();
    public abstract DisasterDao disasterDao();
    public abstract AffairDao affairDao();
    public abstract TechnicianDao technicianDao();
    public abstract NewInterventionDao newInterventionDao();
}
