/*
 * Defines the SQLite schema for sixteen app tables and hands the rest of the code one database
 * object plus six lazily built data-access objects. createOpenHelper wires a RoomOpenHelper
 * delegate to the file. The delegate builds the schema at version 5, switches on foreign-key
 * enforcement and change tracking at open, and after an upgrade checks that each table still has
 * the expected columns, keys and indexes. createInvalidationTracker names the same sixteen tables
 * so observers learn about writes to any of them. clearAllTables empties those tables in one
 * transaction and then compacts the file, and each DAO getter passes this instance to the object
 * it builds.
 */
package com.evrafen.rainbow.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evrafen.rainbow.database.Dao.AffairDao;
import com.evrafen.rainbow.database.Dao.AffairDao_Impl;
import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.database.Dao.DisasterDao_Impl;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.Dao.InterventionDao_Impl;
import com.evrafen.rainbow.database.Dao.NewInterventionDao;
import com.evrafen.rainbow.database.Dao.NewInterventionDao_Impl;
import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.Dao.ProcessDao_Impl;
import com.evrafen.rainbow.database.Dao.TechnicianDao;
import com.evrafen.rainbow.database.Dao.TechnicianDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps one instance of each DAO per database object and supplies the schema and helpers its base
 * class calls during open, upgrade and clearing.
 */
public final class PolygonDatabase_Impl extends PolygonDatabase {
  /**
   * Each DAO cache is null until its getter first runs. The fields are volatile so a thread that
   * reads a non-null value outside the lock sees a fully constructed object, which the
   * double-checked getters at the end of the class rely on.
   */
  private volatile AffairDao _affairDao;

  private volatile InterventionDao _interventionDao;

  private volatile TechnicianDao _technicianDao;

  private volatile ProcessDao _processDao;

  private volatile DisasterDao _disasterDao;

  private volatile NewInterventionDao _newInterventionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 5. RoomOpenHelper calls createAllTables and onCreate for
    // a new file; on upgrade it runs the migrations and then validateMigration. The first string
    // passed after the delegate is the same literal written into room_master_table in
    // createAllTables, so any change to the table definitions must update both places together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // affair, intervention and technician declare their integer key through a table-level
        // PRIMARY KEY clause without AUTOINCREMENT, unlike the lookup and child tables. In affair
        // only affair_id and is_probe are NOT NULL; every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `affair` (`affair_id` INTEGER NOT NULL, `affair_number` TEXT, `affair_state` TEXT, `intervention_category` TEXT, `customer` TEXT, `mission_date` TEXT, `first_contact_date` TEXT, `recipient_number` TEXT, `sinister_number` TEXT, `sinister_date` TEXT, `insurance` TEXT, `insurance_reference` TEXT, `expert` TEXT, `expert_reference` TEXT, `trustee` TEXT, `trustee_reference` TEXT, `assistance` TEXT, `assistance_reference` TEXT, `mission_followed` TEXT, `is_probe` INTEGER NOT NULL, `home_type` TEXT, `intervention_address` TEXT, `affair_billing` TEXT, `further_information` TEXT, `documents` TEXT, PRIMARY KEY(`affair_id`))");
        // technician_1_id, technician_2_id and intervention_affair_id are plain NOT NULL integers
        // with no foreign-key clause, so deleting an affair or technician row leaves interventions
        // untouched. intervention is the parent of process, disaster and new_intervention rows
        // through the ON DELETE CASCADE clauses declared on those tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `intervention` (`intervention_id` INTEGER NOT NULL, `technician_1_id` INTEGER NOT NULL, `technician_2_id` INTEGER NOT NULL, `state` TEXT, `start_date` TEXT, `start_hour` TEXT, `end_date` TEXT, `end_hour` TEXT, `intervention_affair_id` INTEGER NOT NULL, `type_assechement` TEXT, `people_present` TEXT, `disorder_comment` TEXT, `mesures` TEXT, `synthesis_constative` TEXT, `synthesis_followed` TEXT, `synthesis_quotation` INTEGER NOT NULL, `quotation_comment` TEXT, `quotation_type` TEXT, `is_embellishment` INTEGER NOT NULL, `consumption` TEXT, `is_disassembly` INTEGER NOT NULL, `synthesis_new_passage` INTEGER NOT NULL, `new_passage_type` TEXT, `new_passage_date` TEXT, `synthesis_role` TEXT, `synthesis_usage` INTEGER NOT NULL, `synthesis_acheve` INTEGER NOT NULL, `synthesis_quits` INTEGER NOT NULL, `synthesis_rate` INTEGER NOT NULL, `selected_technician` INTEGER NOT NULL, `history` TEXT, `doc_to_sign` TEXT, `url` TEXT, `is_modified` INTEGER NOT NULL, `is_validated` INTEGER NOT NULL, PRIMARY KEY(`intervention_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `technician` (`technician_id` INTEGER NOT NULL, `lastname` TEXT, `firstname` TEXT, `mail` TEXT, PRIMARY KEY(`technician_id`))");
        // process references process_type before that table exists; SQLite accepts this because
        // foreign keys are only checked when rows change. Deleting an intervention removes its
        // process rows. Deleting a process_type row that a process row still points at fails under
        // NO ACTION once enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `process` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intervention_id` INTEGER NOT NULL, `process_type_id` INTEGER NOT NULL, `description` TEXT, `result` TEXT, FOREIGN KEY(`intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`process_type_id`) REFERENCES `process_type`(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Each foreign-key column gets its own non-unique index, so lookups by parent and cascade
        // deletes avoid scanning the whole child table. The names follow index_<table>_<column>
        // and must match the names expected in validateMigration exactly.
        _db.execSQL("CREATE  INDEX `index_process_process_type_id` ON `process` (`process_type_id`)");
        _db.execSQL("CREATE  INDEX `index_process_intervention_id` ON `process` (`intervention_id`)");
        // process_type keeps two identifiers: the autoincrement local_id that process rows point
        // at, and a separate nullable TEXT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `process_type` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `description` TEXT, `result` TEXT, `is_system` INTEGER NOT NULL, `intervention_categories` TEXT)");
        // Makes the TEXT id unique across process_type. A second row with the same non-null id
        // fails with a constraint error, while several rows with a NULL id are allowed because
        // SQLite treats NULLs as distinct in unique indexes.
        _db.execSQL("CREATE UNIQUE INDEX `index_process_type_id` ON `process_type` (`id`)");
        // disaster rows hang off an intervention and point at one room_location and one room_type.
        // length, width and height are nullable REAL values. Deleting the intervention cascades
        // here, and from here onward into building_service, furniture_service and
        // equipment_service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `disaster` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intervention_id` INTEGER NOT NULL, `comment` TEXT, `room_location_id` INTEGER NOT NULL, `room_type_id` INTEGER NOT NULL, `pictures_comment` TEXT, `length` REAL, `width` REAL, `height` REAL, FOREIGN KEY(`intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`room_location_id`) REFERENCES `room_location`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`room_type_id`) REFERENCES `room_type`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_disaster_intervention_id` ON `disaster` (`intervention_id`)");
        _db.execSQL("CREATE  INDEX `index_disaster_room_location_id` ON `disaster` (`room_location_id`)");
        _db.execSQL("CREATE  INDEX `index_disaster_room_type_id` ON `disaster` (`room_type_id`)");
        // The six id/name tables from here through equipment are lookups referenced by disaster,
        // building_service and equipment_service. No cascade ever removes their rows, and deleting
        // one that is still referenced fails under NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `identification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `material` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `equipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // building_service links a disaster to one identification, one material and one service
        // row, and surface is its only nullable value. Example cascade: deleting intervention 7
        // removes its disaster rows, say disaster 3, and that in turn removes every
        // building_service, furniture_service and equipment_service row whose disaster_id is 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `building_service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disaster_id` INTEGER NOT NULL, `identification_id` INTEGER NOT NULL, `material_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `surface` INTEGER, FOREIGN KEY(`disaster_id`) REFERENCES `disaster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`identification_id`) REFERENCES `identification`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_building_service_disaster_id` ON `building_service` (`disaster_id`)");
        _db.execSQL("CREATE  INDEX `index_building_service_identification_id` ON `building_service` (`identification_id`)");
        _db.execSQL("CREATE  INDEX `index_building_service_material_id` ON `building_service` (`material_id`)");
        _db.execSQL("CREATE  INDEX `index_building_service_service_id` ON `building_service` (`service_id`)");
        // furniture_service stores furniture text with an optional quantity and depends only on
        // its disaster, which it is deleted with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `furniture_service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disaster_id` INTEGER NOT NULL, `furniture` TEXT, `quantity` INTEGER, FOREIGN KEY(`disaster_id`) REFERENCES `disaster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_furniture_service_disaster_id` ON `furniture_service` (`disaster_id`)");
        // equipment_service carries a required on_site integer and a required equipment_id
        // reference, plus optional other_equipment text, quantity and estimated_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `equipment_service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disaster_id` INTEGER NOT NULL, `on_site` INTEGER NOT NULL, `equipment_id` INTEGER NOT NULL, `other_equipment` TEXT, `quantity` INTEGER, `estimated_time` REAL, FOREIGN KEY(`disaster_id`) REFERENCES `disaster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`equipment_id`) REFERENCES `equipment`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_equipment_service_disaster_id` ON `equipment_service` (`disaster_id`)");
        _db.execSQL("CREATE  INDEX `index_equipment_service_equipment_id` ON `equipment_service` (`equipment_id`)");
        // new_intervention rows belong to a parent intervention and are deleted with it. Unlike
        // intervention, its key is AUTOINCREMENT, and technician_id and intervention_affair_id
        // carry no foreign-key clause.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `new_intervention` (`new_intervention_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_intervention_id` INTEGER NOT NULL, `technician_id` INTEGER NOT NULL, `start_date` TEXT, `start_hour` TEXT, `end_date` TEXT, `end_hour` TEXT, `intervention_affair_id` INTEGER NOT NULL, `type_assechement` TEXT, FOREIGN KEY(`parent_intervention_id`) REFERENCES `intervention`(`intervention_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_new_intervention_parent_intervention_id` ON `new_intervention` (`parent_intervention_id`)");
        // room_master_table is not one of the sixteen app tables. It is not dropped, cleared,
        // tracked or validated by the other methods here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes a single row with id 42; INSERT OR REPLACE keeps it to that one row on repeated
        // runs. RoomOpenHelper reads this stored string on later opens and compares it with the
        // one it was given, which is how a schema mismatch between file and code is detected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"098246b4c704b21b570dc8849ab5abcd\")");
      }

      // Used by RoomOpenHelper when a destructive rebuild replaces migration; createAllTables then
      // recreates everything.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the sixteen app tables and, with each table, its indexes. room_master_table stays
        // in place and is overwritten when the schema is created again.
        _db.execSQL("DROP TABLE IF EXISTS `affair`");
        _db.execSQL("DROP TABLE IF EXISTS `intervention`");
        _db.execSQL("DROP TABLE IF EXISTS `technician`");
        _db.execSQL("DROP TABLE IF EXISTS `process`");
        _db.execSQL("DROP TABLE IF EXISTS `process_type`");
        _db.execSQL("DROP TABLE IF EXISTS `disaster`");
        _db.execSQL("DROP TABLE IF EXISTS `room_type`");
        _db.execSQL("DROP TABLE IF EXISTS `room_location`");
        _db.execSQL("DROP TABLE IF EXISTS `identification`");
        _db.execSQL("DROP TABLE IF EXISTS `material`");
        _db.execSQL("DROP TABLE IF EXISTS `service`");
        _db.execSQL("DROP TABLE IF EXISTS `equipment`");
        _db.execSQL("DROP TABLE IF EXISTS `building_service`");
        _db.execSQL("DROP TABLE IF EXISTS `furniture_service`");
        _db.execSQL("DROP TABLE IF EXISTS `equipment_service`");
        _db.execSQL("DROP TABLE IF EXISTS `new_intervention`");
      }

      // Runs once for a newly created file, after the tables exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one is told, in
        // list order, that the file was just created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including the first, after any creation or upgrade has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection so the base class's queries and transactions use it. This happens
        // before any callback, so callbacks can already run statements through the database.
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off, so without this the
        // CASCADE deletes and NO ACTION checks declared in createAllTables would be ignored
        // silently.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection, which the tracker built by
        // createInvalidationTracker needs before it can report writes to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they already see foreign keys enforced and tracking ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations have run. For each of the sixteen tables it builds the expected
      // shape and compares it with what TableInfo.read finds in the file. It stops at the first
      // mismatch with an IllegalStateException, so a migration that misses a column, key or index
      // fails at open rather than on a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 25 here. Each Column takes the name, the
        // declared type, a not-null flag, and the 1-based position in the primary key, where 0
        // means the column is not part of it.
        final HashMap<String, TableInfo.Column> _columnsAffair = new HashMap<String, TableInfo.Column>(25);
        // affair_id is not null and position 1 of a one-column primary key, matching PRIMARY
        // KEY(`affair_id`) in createAllTables.
        _columnsAffair.put("affair_id", new TableInfo.Column("affair_id", "INTEGER", true, 1));
        _columnsAffair.put("affair_number", new TableInfo.Column("affair_number", "TEXT", false, 0));
        _columnsAffair.put("affair_state", new TableInfo.Column("affair_state", "TEXT", false, 0));
        _columnsAffair.put("intervention_category", new TableInfo.Column("intervention_category", "TEXT", false, 0));
        _columnsAffair.put("customer", new TableInfo.Column("customer", "TEXT", false, 0));
        _columnsAffair.put("mission_date", new TableInfo.Column("mission_date", "TEXT", false, 0));
        _columnsAffair.put("first_contact_date", new TableInfo.Column("first_contact_date", "TEXT", false, 0));
        _columnsAffair.put("recipient_number", new TableInfo.Column("recipient_number", "TEXT", false, 0));
        _columnsAffair.put("sinister_number", new TableInfo.Column("sinister_number", "TEXT", false, 0));
        _columnsAffair.put("sinister_date", new TableInfo.Column("sinister_date", "TEXT", false, 0));
        _columnsAffair.put("insurance", new TableInfo.Column("insurance", "TEXT", false, 0));
        _columnsAffair.put("insurance_reference", new TableInfo.Column("insurance_reference", "TEXT", false, 0));
        _columnsAffair.put("expert", new TableInfo.Column("expert", "TEXT", false, 0));
        _columnsAffair.put("expert_reference", new TableInfo.Column("expert_reference", "TEXT", false, 0));
        _columnsAffair.put("trustee", new TableInfo.Column("trustee", "TEXT", false, 0));
        _columnsAffair.put("trustee_reference", new TableInfo.Column("trustee_reference", "TEXT", false, 0));
        _columnsAffair.put("assistance", new TableInfo.Column("assistance", "TEXT", false, 0));
        _columnsAffair.put("assistance_reference", new TableInfo.Column("assistance_reference", "TEXT", false, 0));
        _columnsAffair.put("mission_followed", new TableInfo.Column("mission_followed", "TEXT", false, 0));
        _columnsAffair.put("is_probe", new TableInfo.Column("is_probe", "INTEGER", true, 0));
        _columnsAffair.put("home_type", new TableInfo.Column("home_type", "TEXT", false, 0));
        _columnsAffair.put("intervention_address", new TableInfo.Column("intervention_address", "TEXT", false, 0));
        _columnsAffair.put("affair_billing", new TableInfo.Column("affair_billing", "TEXT", false, 0));
        _columnsAffair.put("further_information", new TableInfo.Column("further_information", "TEXT", false, 0));
        _columnsAffair.put("documents", new TableInfo.Column("documents", "TEXT", false, 0));
        // affair declares no foreign keys and no indexes, so both expected sets are empty; a
        // foreign key on the live table would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAffair = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAffair = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAffair = new TableInfo("affair", _columnsAffair, _foreignKeysAffair, _indicesAffair);
        // Reads the live table's columns, foreign keys and indexes from the opened file.
        final TableInfo _existingAffair = TableInfo.read(_db, "affair");
        // Columns are compared by name through the map, so insertion order does not matter. Only
        // names, types, nullability and key positions count.
        if (! _infoAffair.equals(_existingAffair)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions side by side, which shows exactly which column, key or index the
          // migration got wrong.
          throw new IllegalStateException("Migration didn't properly handle affair(com.evrafen.rainbow.models.entity.Affair).\n"
                  + " Expected:\n" + _infoAffair + "\n"
                  + " Found:\n" + _existingAffair);
        }
        // intervention expects 35 columns. Every INTEGER column is not null and every TEXT column
        // is nullable, mirroring its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsIntervention = new HashMap<String, TableInfo.Column>(35);
        _columnsIntervention.put("intervention_id", new TableInfo.Column("intervention_id", "INTEGER", true, 1));
        _columnsIntervention.put("technician_1_id", new TableInfo.Column("technician_1_id", "INTEGER", true, 0));
        _columnsIntervention.put("technician_2_id", new TableInfo.Column("technician_2_id", "INTEGER", true, 0));
        _columnsIntervention.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsIntervention.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0));
        _columnsIntervention.put("start_hour", new TableInfo.Column("start_hour", "TEXT", false, 0));
        _columnsIntervention.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0));
        _columnsIntervention.put("end_hour", new TableInfo.Column("end_hour", "TEXT", false, 0));
        _columnsIntervention.put("intervention_affair_id", new TableInfo.Column("intervention_affair_id", "INTEGER", true, 0));
        _columnsIntervention.put("type_assechement", new TableInfo.Column("type_assechement", "TEXT", false, 0));
        _columnsIntervention.put("people_present", new TableInfo.Column("people_present", "TEXT", false, 0));
        _columnsIntervention.put("disorder_comment", new TableInfo.Column("disorder_comment", "TEXT", false, 0));
        _columnsIntervention.put("mesures", new TableInfo.Column("mesures", "TEXT", false, 0));
        _columnsIntervention.put("synthesis_constative", new TableInfo.Column("synthesis_constative", "TEXT", false, 0));
        _columnsIntervention.put("synthesis_followed", new TableInfo.Column("synthesis_followed", "TEXT", false, 0));
        _columnsIntervention.put("synthesis_quotation", new TableInfo.Column("synthesis_quotation", "INTEGER", true, 0));
        _columnsIntervention.put("quotation_comment", new TableInfo.Column("quotation_comment", "TEXT", false, 0));
        _columnsIntervention.put("quotation_type", new TableInfo.Column("quotation_type", "TEXT", false, 0));
        _columnsIntervention.put("is_embellishment", new TableInfo.Column("is_embellishment", "INTEGER", true, 0));
        _columnsIntervention.put("consumption", new TableInfo.Column("consumption", "TEXT", false, 0));
        _columnsIntervention.put("is_disassembly", new TableInfo.Column("is_disassembly", "INTEGER", true, 0));
        _columnsIntervention.put("synthesis_new_passage", new TableInfo.Column("synthesis_new_passage", "INTEGER", true, 0));
        _columnsIntervention.put("new_passage_type", new TableInfo.Column("new_passage_type", "TEXT", false, 0));
        _columnsIntervention.put("new_passage_date", new TableInfo.Column("new_passage_date", "TEXT", false, 0));
        _columnsIntervention.put("synthesis_role", new TableInfo.Column("synthesis_role", "TEXT", false, 0));
        _columnsIntervention.put("synthesis_usage", new TableInfo.Column("synthesis_usage", "INTEGER", true, 0));
        _columnsIntervention.put("synthesis_acheve", new TableInfo.Column("synthesis_acheve", "INTEGER", true, 0));
        _columnsIntervention.put("synthesis_quits", new TableInfo.Column("synthesis_quits", "INTEGER", true, 0));
        _columnsIntervention.put("synthesis_rate", new TableInfo.Column("synthesis_rate", "INTEGER", true, 0));
        _columnsIntervention.put("selected_technician", new TableInfo.Column("selected_technician", "INTEGER", true, 0));
        _columnsIntervention.put("history", new TableInfo.Column("history", "TEXT", false, 0));
        _columnsIntervention.put("doc_to_sign", new TableInfo.Column("doc_to_sign", "TEXT", false, 0));
        _columnsIntervention.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsIntervention.put("is_modified", new TableInfo.Column("is_modified", "INTEGER", true, 0));
        _columnsIntervention.put("is_validated", new TableInfo.Column("is_validated", "INTEGER", true, 0));
        // No foreign keys or indexes are expected on intervention itself, even though three tables
        // point at it; those links are checked on the child tables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntervention = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntervention = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntervention = new TableInfo("intervention", _columnsIntervention, _foreignKeysIntervention, _indicesIntervention);
        final TableInfo _existingIntervention = TableInfo.read(_db, "intervention");
        if (! _infoIntervention.equals(_existingIntervention)) {
          throw new IllegalStateException("Migration didn't properly handle intervention(com.evrafen.rainbow.models.entity.InterventionEntity).\n"
                  + " Expected:\n" + _infoIntervention + "\n"
                  + " Found:\n" + _existingIntervention);
        }
        // technician expects an integer key at position 1 plus three nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsTechnician = new HashMap<String, TableInfo.Column>(4);
        _columnsTechnician.put("technician_id", new TableInfo.Column("technician_id", "INTEGER", true, 1));
        _columnsTechnician.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0));
        _columnsTechnician.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0));
        _columnsTechnician.put("mail", new TableInfo.Column("mail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTechnician = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTechnician = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTechnician = new TableInfo("technician", _columnsTechnician, _foreignKeysTechnician, _indicesTechnician);
        final TableInfo _existingTechnician = TableInfo.read(_db, "technician");
        if (! _infoTechnician.equals(_existingTechnician)) {
          throw new IllegalStateException("Migration didn't properly handle technician(com.evrafen.rainbow.models.entity.Technician).\n"
                  + " Expected:\n" + _infoTechnician + "\n"
                  + " Found:\n" + _existingTechnician);
        }
        // process expects five columns; its id is the autoincrement key at position 1.
        final HashMap<String, TableInfo.Column> _columnsProcess = new HashMap<String, TableInfo.Column>(5);
        _columnsProcess.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProcess.put("intervention_id", new TableInfo.Column("intervention_id", "INTEGER", true, 0));
        _columnsProcess.put("process_type_id", new TableInfo.Column("process_type_id", "INTEGER", true, 0));
        _columnsProcess.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProcess.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, then
        // the local and referenced column lists, which is why CASCADE comes before NO ACTION here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcess = new HashSet<TableInfo.ForeignKey>(2);
        // Maps intervention_id to intervention.intervention_id with CASCADE on delete, matching
        // the clause in createAllTables.
        _foreignKeysProcess.add(new TableInfo.ForeignKey("intervention", "CASCADE", "NO ACTION", Arrays.asList("intervention_id"), Arrays.asList("intervention_id")));
        // process_type_id refers to process_type.local_id, not to the TEXT id column.
        _foreignKeysProcess.add(new TableInfo.ForeignKey("process_type", "NO ACTION", "NO ACTION", Arrays.asList("process_type_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesProcess = new HashSet<TableInfo.Index>(2);
        // Index takes a name, a unique flag and the columns. These two non-unique entries must
        // carry the exact names used by the CREATE INDEX statements.
        _indicesProcess.add(new TableInfo.Index("index_process_process_type_id", false, Arrays.asList("process_type_id")));
        _indicesProcess.add(new TableInfo.Index("index_process_intervention_id", false, Arrays.asList("intervention_id")));
        final TableInfo _infoProcess = new TableInfo("process", _columnsProcess, _foreignKeysProcess, _indicesProcess);
        final TableInfo _existingProcess = TableInfo.read(_db, "process");
        if (! _infoProcess.equals(_existingProcess)) {
          throw new IllegalStateException("Migration didn't properly handle process(com.evrafen.rainbow.models.entity.ProcessEntity).\n"
                  + " Expected:\n" + _infoProcess + "\n"
                  + " Found:\n" + _existingProcess);
        }
        // process_type expects local_id as the key and the TEXT id as a separate nullable column.
        final HashMap<String, TableInfo.Column> _columnsProcessType = new HashMap<String, TableInfo.Column>(7);
        _columnsProcessType.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1));
        _columnsProcessType.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsProcessType.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProcessType.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProcessType.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsProcessType.put("is_system", new TableInfo.Column("is_system", "INTEGER", true, 0));
        _columnsProcessType.put("intervention_categories", new TableInfo.Column("intervention_categories", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessType = new HashSet<TableInfo.Index>(1);
        // The true flag corresponds to CREATE UNIQUE INDEX on id; a non-unique index with the same
        // name would not match.
        _indicesProcessType.add(new TableInfo.Index("index_process_type_id", true, Arrays.asList("id")));
        final TableInfo _infoProcessType = new TableInfo("process_type", _columnsProcessType, _foreignKeysProcessType, _indicesProcessType);
        final TableInfo _existingProcessType = TableInfo.read(_db, "process_type");
        if (! _infoProcessType.equals(_existingProcessType)) {
          throw new IllegalStateException("Migration didn't properly handle process_type(com.evrafen.rainbow.models.entity.ProcessType).\n"
                  + " Expected:\n" + _infoProcessType + "\n"
                  + " Found:\n" + _existingProcessType);
        }
        // disaster expects nullable REAL dimensions, three foreign keys and one index per
        // foreign-key column.
        final HashMap<String, TableInfo.Column> _columnsDisaster = new HashMap<String, TableInfo.Column>(9);
        _columnsDisaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDisaster.put("intervention_id", new TableInfo.Column("intervention_id", "INTEGER", true, 0));
        _columnsDisaster.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsDisaster.put("room_location_id", new TableInfo.Column("room_location_id", "INTEGER", true, 0));
        _columnsDisaster.put("room_type_id", new TableInfo.Column("room_type_id", "INTEGER", true, 0));
        _columnsDisaster.put("pictures_comment", new TableInfo.Column("pictures_comment", "TEXT", false, 0));
        _columnsDisaster.put("length", new TableInfo.Column("length", "REAL", false, 0));
        _columnsDisaster.put("width", new TableInfo.Column("width", "REAL", false, 0));
        _columnsDisaster.put("height", new TableInfo.Column("height", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisaster = new HashSet<TableInfo.ForeignKey>(3);
        // Only the link to intervention cascades; the room links below leave referenced rows
        // protected.
        _foreignKeysDisaster.add(new TableInfo.ForeignKey("intervention", "CASCADE", "NO ACTION", Arrays.asList("intervention_id"), Arrays.asList("intervention_id")));
        // room_location and room_type references use NO ACTION for both delete and update.
        _foreignKeysDisaster.add(new TableInfo.ForeignKey("room_location", "NO ACTION", "NO ACTION", Arrays.asList("room_location_id"), Arrays.asList("id")));
        _foreignKeysDisaster.add(new TableInfo.ForeignKey("room_type", "NO ACTION", "NO ACTION", Arrays.asList("room_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDisaster = new HashSet<TableInfo.Index>(3);
        _indicesDisaster.add(new TableInfo.Index("index_disaster_intervention_id", false, Arrays.asList("intervention_id")));
        _indicesDisaster.add(new TableInfo.Index("index_disaster_room_location_id", false, Arrays.asList("room_location_id")));
        _indicesDisaster.add(new TableInfo.Index("index_disaster_room_type_id", false, Arrays.asList("room_type_id")));
        final TableInfo _infoDisaster = new TableInfo("disaster", _columnsDisaster, _foreignKeysDisaster, _indicesDisaster);
        final TableInfo _existingDisaster = TableInfo.read(_db, "disaster");
        if (! _infoDisaster.equals(_existingDisaster)) {
          throw new IllegalStateException("Migration didn't properly handle disaster(com.evrafen.rainbow.models.entity.DisasterEntity).\n"
                  + " Expected:\n" + _infoDisaster + "\n"
                  + " Found:\n" + _existingDisaster);
        }
        // The six lookup tables checked from here through equipment share one shape: an integer
        // key at position 1 and a nullable name, with no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsRoomType = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoomType.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomType = new TableInfo("room_type", _columnsRoomType, _foreignKeysRoomType, _indicesRoomType);
        final TableInfo _existingRoomType = TableInfo.read(_db, "room_type");
        if (! _infoRoomType.equals(_existingRoomType)) {
          throw new IllegalStateException("Migration didn't properly handle room_type(com.evrafen.rainbow.models.entity.RoomType).\n"
                  + " Expected:\n" + _infoRoomType + "\n"
                  + " Found:\n" + _existingRoomType);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomLocation = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoomLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomLocation = new TableInfo("room_location", _columnsRoomLocation, _foreignKeysRoomLocation, _indicesRoomLocation);
        final TableInfo _existingRoomLocation = TableInfo.read(_db, "room_location");
        if (! _infoRoomLocation.equals(_existingRoomLocation)) {
          throw new IllegalStateException("Migration didn't properly handle room_location(com.evrafen.rainbow.models.entity.RoomLocation).\n"
                  + " Expected:\n" + _infoRoomLocation + "\n"
                  + " Found:\n" + _existingRoomLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsIdentification = new HashMap<String, TableInfo.Column>(2);
        _columnsIdentification.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIdentification.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentification = new TableInfo("identification", _columnsIdentification, _foreignKeysIdentification, _indicesIdentification);
        final TableInfo _existingIdentification = TableInfo.read(_db, "identification");
        if (! _infoIdentification.equals(_existingIdentification)) {
          throw new IllegalStateException("Migration didn't properly handle identification(com.evrafen.rainbow.models.entity.Identification).\n"
                  + " Expected:\n" + _infoIdentification + "\n"
                  + " Found:\n" + _existingIdentification);
        }
        final HashMap<String, TableInfo.Column> _columnsMaterial = new HashMap<String, TableInfo.Column>(2);
        _columnsMaterial.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMaterial.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaterial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaterial = new TableInfo("material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
        final TableInfo _existingMaterial = TableInfo.read(_db, "material");
        if (! _infoMaterial.equals(_existingMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle material(com.evrafen.rainbow.models.entity.Material).\n"
                  + " Expected:\n" + _infoMaterial + "\n"
                  + " Found:\n" + _existingMaterial);
        }
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(2);
        _columnsService.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsService.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoService = new TableInfo("service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(_db, "service");
        if (! _infoService.equals(_existingService)) {
          throw new IllegalStateException("Migration didn't properly handle service(com.evrafen.rainbow.models.entity.Service).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        final HashMap<String, TableInfo.Column> _columnsEquipment = new HashMap<String, TableInfo.Column>(2);
        _columnsEquipment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEquipment.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEquipment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEquipment = new TableInfo("equipment", _columnsEquipment, _foreignKeysEquipment, _indicesEquipment);
        final TableInfo _existingEquipment = TableInfo.read(_db, "equipment");
        if (! _infoEquipment.equals(_existingEquipment)) {
          throw new IllegalStateException("Migration didn't properly handle equipment(com.evrafen.rainbow.models.entity.Equipment).\n"
                  + " Expected:\n" + _infoEquipment + "\n"
                  + " Found:\n" + _existingEquipment);
        }
        // building_service expects six columns, with surface the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsBuildingService = new HashMap<String, TableInfo.Column>(6);
        _columnsBuildingService.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBuildingService.put("disaster_id", new TableInfo.Column("disaster_id", "INTEGER", true, 0));
        _columnsBuildingService.put("identification_id", new TableInfo.Column("identification_id", "INTEGER", true, 0));
        _columnsBuildingService.put("material_id", new TableInfo.Column("material_id", "INTEGER", true, 0));
        _columnsBuildingService.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0));
        _columnsBuildingService.put("surface", new TableInfo.Column("surface", "INTEGER", false, 0));
        // Four foreign keys are expected, and only the one to disaster cascades; each referencing
        // column also has its own index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingService = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysBuildingService.add(new TableInfo.ForeignKey("disaster", "CASCADE", "NO ACTION", Arrays.asList("disaster_id"), Arrays.asList("id")));
        _foreignKeysBuildingService.add(new TableInfo.ForeignKey("identification", "NO ACTION", "NO ACTION", Arrays.asList("identification_id"), Arrays.asList("id")));
        _foreignKeysBuildingService.add(new TableInfo.ForeignKey("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
        _foreignKeysBuildingService.add(new TableInfo.ForeignKey("service", "NO ACTION", "NO ACTION", Arrays.asList("service_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBuildingService = new HashSet<TableInfo.Index>(4);
        _indicesBuildingService.add(new TableInfo.Index("index_building_service_disaster_id", false, Arrays.asList("disaster_id")));
        _indicesBuildingService.add(new TableInfo.Index("index_building_service_identification_id", false, Arrays.asList("identification_id")));
        _indicesBuildingService.add(new TableInfo.Index("index_building_service_material_id", false, Arrays.asList("material_id")));
        _indicesBuildingService.add(new TableInfo.Index("index_building_service_service_id", false, Arrays.asList("service_id")));
        final TableInfo _infoBuildingService = new TableInfo("building_service", _columnsBuildingService, _foreignKeysBuildingService, _indicesBuildingService);
        final TableInfo _existingBuildingService = TableInfo.read(_db, "building_service");
        if (! _infoBuildingService.equals(_existingBuildingService)) {
          throw new IllegalStateException("Migration didn't properly handle building_service(com.evrafen.rainbow.models.entity.BuildingService).\n"
                  + " Expected:\n" + _infoBuildingService + "\n"
                  + " Found:\n" + _existingBuildingService);
        }
        // furniture_service expects one cascading key to disaster and one index on disaster_id.
        final HashMap<String, TableInfo.Column> _columnsFurnitureService = new HashMap<String, TableInfo.Column>(4);
        _columnsFurnitureService.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFurnitureService.put("disaster_id", new TableInfo.Column("disaster_id", "INTEGER", true, 0));
        _columnsFurnitureService.put("furniture", new TableInfo.Column("furniture", "TEXT", false, 0));
        _columnsFurnitureService.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFurnitureService = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFurnitureService.add(new TableInfo.ForeignKey("disaster", "CASCADE", "NO ACTION", Arrays.asList("disaster_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFurnitureService = new HashSet<TableInfo.Index>(1);
        _indicesFurnitureService.add(new TableInfo.Index("index_furniture_service_disaster_id", false, Arrays.asList("disaster_id")));
        final TableInfo _infoFurnitureService = new TableInfo("furniture_service", _columnsFurnitureService, _foreignKeysFurnitureService, _indicesFurnitureService);
        final TableInfo _existingFurnitureService = TableInfo.read(_db, "furniture_service");
        if (! _infoFurnitureService.equals(_existingFurnitureService)) {
          throw new IllegalStateException("Migration didn't properly handle furniture_service(com.evrafen.rainbow.models.entity.FurnitureService).\n"
                  + " Expected:\n" + _infoFurnitureService + "\n"
                  + " Found:\n" + _existingFurnitureService);
        }
        // equipment_service expects on_site and equipment_id to be required and quantity,
        // other_equipment and estimated_time to be nullable.
        final HashMap<String, TableInfo.Column> _columnsEquipmentService = new HashMap<String, TableInfo.Column>(7);
        _columnsEquipmentService.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEquipmentService.put("disaster_id", new TableInfo.Column("disaster_id", "INTEGER", true, 0));
        _columnsEquipmentService.put("on_site", new TableInfo.Column("on_site", "INTEGER", true, 0));
        _columnsEquipmentService.put("equipment_id", new TableInfo.Column("equipment_id", "INTEGER", true, 0));
        _columnsEquipmentService.put("other_equipment", new TableInfo.Column("other_equipment", "TEXT", false, 0));
        _columnsEquipmentService.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0));
        _columnsEquipmentService.put("estimated_time", new TableInfo.Column("estimated_time", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEquipmentService = new HashSet<TableInfo.ForeignKey>(2);
        // Keys to disaster, which cascades, and to equipment, which does not; each has a matching
        // index.
        _foreignKeysEquipmentService.add(new TableInfo.ForeignKey("disaster", "CASCADE", "NO ACTION", Arrays.asList("disaster_id"), Arrays.asList("id")));
        _foreignKeysEquipmentService.add(new TableInfo.ForeignKey("equipment", "NO ACTION", "NO ACTION", Arrays.asList("equipment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEquipmentService = new HashSet<TableInfo.Index>(2);
        _indicesEquipmentService.add(new TableInfo.Index("index_equipment_service_disaster_id", false, Arrays.asList("disaster_id")));
        _indicesEquipmentService.add(new TableInfo.Index("index_equipment_service_equipment_id", false, Arrays.asList("equipment_id")));
        final TableInfo _infoEquipmentService = new TableInfo("equipment_service", _columnsEquipmentService, _foreignKeysEquipmentService, _indicesEquipmentService);
        final TableInfo _existingEquipmentService = TableInfo.read(_db, "equipment_service");
        if (! _infoEquipmentService.equals(_existingEquipmentService)) {
          throw new IllegalStateException("Migration didn't properly handle equipment_service(com.evrafen.rainbow.models.entity.EquipmentService).\n"
                  + " Expected:\n" + _infoEquipmentService + "\n"
                  + " Found:\n" + _existingEquipmentService);
        }
        // new_intervention is checked last; its key new_intervention_id is at position 1.
        final HashMap<String, TableInfo.Column> _columnsNewIntervention = new HashMap<String, TableInfo.Column>(9);
        _columnsNewIntervention.put("new_intervention_id", new TableInfo.Column("new_intervention_id", "INTEGER", true, 1));
        _columnsNewIntervention.put("parent_intervention_id", new TableInfo.Column("parent_intervention_id", "INTEGER", true, 0));
        _columnsNewIntervention.put("technician_id", new TableInfo.Column("technician_id", "INTEGER", true, 0));
        _columnsNewIntervention.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0));
        _columnsNewIntervention.put("start_hour", new TableInfo.Column("start_hour", "TEXT", false, 0));
        _columnsNewIntervention.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0));
        _columnsNewIntervention.put("end_hour", new TableInfo.Column("end_hour", "TEXT", false, 0));
        _columnsNewIntervention.put("intervention_affair_id", new TableInfo.Column("intervention_affair_id", "INTEGER", true, 0));
        _columnsNewIntervention.put("type_assechement", new TableInfo.Column("type_assechement", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewIntervention = new HashSet<TableInfo.ForeignKey>(1);
        // The single foreign key maps parent_intervention_id, not a column named intervention_id,
        // to intervention.intervention_id.
        _foreignKeysNewIntervention.add(new TableInfo.ForeignKey("intervention", "CASCADE", "NO ACTION", Arrays.asList("parent_intervention_id"), Arrays.asList("intervention_id")));
        final HashSet<TableInfo.Index> _indicesNewIntervention = new HashSet<TableInfo.Index>(1);
        _indicesNewIntervention.add(new TableInfo.Index("index_new_intervention_parent_intervention_id", false, Arrays.asList("parent_intervention_id")));
        final TableInfo _infoNewIntervention = new TableInfo("new_intervention", _columnsNewIntervention, _foreignKeysNewIntervention, _indicesNewIntervention);
        final TableInfo _existingNewIntervention = TableInfo.read(_db, "new_intervention");
        if (! _infoNewIntervention.equals(_existingNewIntervention)) {
          throw new IllegalStateException("Migration didn't properly handle new_intervention(com.evrafen.rainbow.models.entity.NewIntervention).\n"
                  + " Expected:\n" + _infoNewIntervention + "\n"
                  + " Found:\n" + _existingNewIntervention);
        }
      }
    }, "098246b4c704b21b570dc8849ab5abcd", "f6d077b52625b8ea23dd795f0e6ad007");
    // Builds the open-helper configuration from the caller's context and file name and attaches
    // the RoomOpenHelper callback, so every create, open and upgrade of the file passes through
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held in the configuration chooses the concrete SQLite helper; this method only
    // creates and returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes are reported to observers. The names must match
    // createAllTables, because a table missing here would change without notifying anyone watching
    // it.
    return new InvalidationTracker(this, "affair","intervention","technician","process","process_type","disaster","room_type","room_location","identification","material","service","equipment","building_service","furniture_service","equipment_service","new_intervention");
  }

  /**
   * Empties the sixteen app tables but keeps the schema. The steps run in this order: disable or
   * defer foreign keys, delete, commit, restore enforcement, checkpoint, then vacuum.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was configured to allow it, since the
    // deletes, checkpoint and VACUUM all wait on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferring foreign-key checks is used on API 21 and later; older versions take the path that
    // switches enforcement off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All sixteen deletes share one transaction, so a failure part way rolls back and leaves
      // every table as it was.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones NO ACTION checks until commit. By then every table is empty, so clearing a
        // parent before all of its children are gone raises no violation.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The delete order is not parent-last. With enforcement on, deleting from intervention
      // already cascades into process, disaster, new_intervention and, through disaster, the three
      // service tables, so their later deletes find few or no rows. With enforcement off on older
      // versions, each statement clears only its own table.
      _db.execSQL("DELETE FROM `affair`");
      _db.execSQL("DELETE FROM `intervention`");
      _db.execSQL("DELETE FROM `technician`");
      _db.execSQL("DELETE FROM `process`");
      _db.execSQL("DELETE FROM `process_type`");
      _db.execSQL("DELETE FROM `disaster`");
      _db.execSQL("DELETE FROM `room_type`");
      _db.execSQL("DELETE FROM `room_location`");
      _db.execSQL("DELETE FROM `identification`");
      _db.execSQL("DELETE FROM `material`");
      _db.execSQL("DELETE FROM `service`");
      _db.execSQL("DELETE FROM `equipment`");
      _db.execSQL("DELETE FROM `building_service`");
      _db.execSQL("DELETE FROM `furniture_service`");
      _db.execSQL("DELETE FROM `equipment_service`");
      _db.execSQL("DELETE FROM `new_intervention`");
      // Marks the transaction for commit. It is skipped if any DELETE throws, and endTransaction
      // then rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, ending the transaction with a commit or a
      // rollback.
      super.endTransaction();
      // Restores enforcement on older versions; otherwise the connection would keep foreign keys
      // off for every later statement.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages back into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already had an outer transaction
      // open, endTransaction closed only the nested one, so compaction is skipped rather than
      // failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one AffairDao per database object, built on first use.
   */
  @Override
  public AffairDao affairDao() {
    // Fast path without locking: once the DAO exists, every caller gets the cached instance.
    if (_affairDao != null) {
      return _affairDao;
    } else {
      // On first use, locking on this database makes two threads that race here build only one
      // AffairDao_Impl.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the instance
        // between the first check and taking the lock.
        if(_affairDao == null) {
          _affairDao = new AffairDao_Impl(this);
        }
        return _affairDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation as affairDao, guarded by _interventionDao and the same lock
   * on this database.
   */
  @Override
  public InterventionDao interventionDao() {
    if (_interventionDao != null) {
      return _interventionDao;
    } else {
      synchronized(this) {
        if(_interventionDao == null) {
          _interventionDao = new InterventionDao_Impl(this);
        }
        return _interventionDao;
      }
    }
  }

  /**
   * Lazily builds and caches one TechnicianDao_Impl bound to this database, using the same check,
   * lock and recheck sequence.
   */
  @Override
  public TechnicianDao technicianDao() {
    if (_technicianDao != null) {
      return _technicianDao;
    } else {
      synchronized(this) {
        if(_technicianDao == null) {
          _technicianDao = new TechnicianDao_Impl(this);
        }
        return _technicianDao;
      }
    }
  }

  /**
   * Lazily builds and caches one ProcessDao_Impl; the volatile field makes the unlocked first read
   * see a fully built object.
   */
  @Override
  public ProcessDao processDao() {
    if (_processDao != null) {
      return _processDao;
    } else {
      synchronized(this) {
        if(_processDao == null) {
          _processDao = new ProcessDao_Impl(this);
        }
        return _processDao;
      }
    }
  }

  /**
   * Lazily builds and caches one DisasterDao_Impl under the shared lock on this database.
   */
  @Override
  public DisasterDao disasterDao() {
    if (_disasterDao != null) {
      return _disasterDao;
    } else {
      synchronized(this) {
        if(_disasterDao == null) {
          _disasterDao = new DisasterDao_Impl(this);
        }
        return _disasterDao;
      }
    }
  }

  /**
   * Lazily builds and caches one NewInterventionDao_Impl. All six getters share the same lock, so
   * the first creation of any DAO briefly blocks the others.
   */
  @Override
  public NewInterventionDao newInterventionDao() {
    if (_newInterventionDao != null) {
      return _newInterventionDao;
    } else {
      synchronized(this) {
        if(_newInterventionDao == null) {
          _newInterventionDao = new NewInterventionDao_Impl(this);
        }
        return _newInterventionDao;
      }
    }
  }
}
