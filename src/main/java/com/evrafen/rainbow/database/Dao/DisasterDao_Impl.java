/*
 * Implements DisasterDao on Room's lower-level API. The constructor builds every insert adapter
 * and delete statement once, and each DAO method is a short call into a few private helpers. Reads
 * go through __query, which binds long arguments and maps rows with a RowReader. __queryDisasters
 * adds the service lists, and __liveData wraps any read as LiveData that is recomputed on the
 * query executor. Writes go through __insertAll or __executeUpdateDelete, and the six lookup
 * tables share one adapter factory and two query helpers that take the table name.
 */
package com.evrafen.rainbow.database.Dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrafen.rainbow.interfaces.Nameable;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.DisasterEntity;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * DAO for the disaster table, its three service tables (keyed by their own id and by disaster_id)
 * and the six lookup tables. Every write runs in its own transaction. A disaster is read with its
 * three service lists in one transaction, and its LiveData reruns when any of those four tables
 * changes. Each SELECT names its columns, so the row readers below read them by position.
 */
public final class DisasterDao_Impl implements DisasterDao {
  /**
   * __liveData watches these four names for every disaster read, because __queryDisasters reads
   * all four. A table read there but left out of this array could change without rerunning the
   * LiveData.
   */
  private static final String[] DISASTER_TABLES = {"disaster", "building_service", "furniture_service", "equipment_service"};

  /**
   * The column order here fixes the positions __readDisaster reads, from id at 0 to height at 8.
   * Adding or moving a column means changing both places.
   */
  private static final String SELECT_DISASTER = "SELECT `id`,`intervention_id`,`comment`,`room_location_id`,`room_type_id`,`pictures_comment`,`length`,`width`,`height` FROM `disaster`";

  /**
   * Each service SELECT takes one argument, the disaster id, which __query binds at position 1.
   * Its column order matches the reader for that service type.
   */
  private static final String SELECT_BUILDING_SERVICES = "SELECT `id`,`disaster_id`,`identification_id`,`material_id`,`service_id`,`surface` FROM `building_service` WHERE `disaster_id` = ?";

  private static final String SELECT_FURNITURE_SERVICES = "SELECT `id`,`disaster_id`,`furniture`,`quantity` FROM `furniture_service` WHERE `disaster_id` = ?";

  private static final String SELECT_EQUIPMENT_SERVICES = "SELECT `id`,`disaster_id`,`on_site`,`equipment_id`,`other_equipment`,`quantity`,`estimated_time` FROM `equipment_service` WHERE `disaster_id` = ?";

  /**
   * The single database behind every transaction, query, insert adapter, shared statement and
   * invalidation observer in this class.
   */
  private final RoomDatabase __db;

  /**
   * Each insert adapter holds the INSERT text and how one entity is bound. EntityInsertionAdapter
   * reuses its compiled statement across calls.
   */
  private final EntityInsertionAdapter<DisasterEntity> __insertionAdapterOfDisasterEntity;

  private final EntityInsertionAdapter<BuildingService> __insertionAdapterOfBuildingService;

  private final EntityInsertionAdapter<FurnitureService> __insertionAdapterOfFurnitureService;

  private final EntityInsertionAdapter<EquipmentService> __insertionAdapterOfEquipmentService;

  private final EntityInsertionAdapter<RoomLocation> __insertionAdapterOfRoomLocation;

  private final EntityInsertionAdapter<Material> __insertionAdapterOfMaterial;

  private final EntityInsertionAdapter<Equipment> __insertionAdapterOfEquipment;

  private final EntityInsertionAdapter<RoomType> __insertionAdapterOfRoomType;

  private final EntityInsertionAdapter<Identification> __insertionAdapterOfIdentification;

  private final EntityInsertionAdapter<Service> __insertionAdapterOfService;

  /**
   * These delete statements are acquired and released by __executeUpdateDelete, so one compiled
   * statement serves every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDisastersWithIntervention;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDisasterWithId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEquipmentServiceWithId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFurnitureServiceWithId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBuildingServiceWithId;

  // The adapters and shared statements are built once here and reused for every call on this DAO.
  public DisasterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisasterEntity = new EntityInsertionAdapter<DisasterEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a new key and insertAndReturnId
        // returns it. A nonzero id replaces the row holding that id.
        return "INSERT OR REPLACE INTO `disaster`(`id`,`intervention_id`,`comment`,`room_location_id`,`room_type_id`,`pictures_comment`,`length`,`width`,`height`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisasterEntity value) {
        // Positions 1 to 9 follow the column list in createQuery. The int getters bind directly,
        // while the comment, the pictures comment and the three sizes go through the null-aware
        // helpers, so a missing value is stored as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getInterventionId());
        __bindString(stmt, 3, value.getComment());
        stmt.bindLong(4, value.getRoomLocationId());
        stmt.bindLong(5, value.getRoomTypeId());
        __bindString(stmt, 6, value.getPicturesComment());
        __bindDouble(stmt, 7, value.getLength());
        __bindDouble(stmt, 8, value.getWidth());
        __bindDouble(stmt, 9, value.getHeight());
      }
    };
    this.__insertionAdapterOfBuildingService = new EntityInsertionAdapter<BuildingService>(__db) {
      @Override
      public String createQuery() {
        // The id goes through nullif as in the disaster insert: 0 gets a new key, and any other id
        // replaces the row that holds it.
        return "INSERT OR REPLACE INTO `building_service`(`id`,`disaster_id`,`identification_id`,`material_id`,`service_id`,`surface`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingService value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisasterId());
        stmt.bindLong(3, value.getIdentificationId());
        stmt.bindLong(4, value.getMaterialId());
        stmt.bindLong(5, value.getServiceId());
        // Surface is an Integer and may be null. __bindLong stores NULL, and __readBuildingService
        // reads it back as null.
        __bindLong(stmt, 6, value.getSurface());
      }
    };
    this.__insertionAdapterOfFurnitureService = new EntityInsertionAdapter<FurnitureService>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `furniture_service`(`id`,`disaster_id`,`furniture`,`quantity`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FurnitureService value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisasterId());
        __bindString(stmt, 3, value.getFurniture());
        // A null quantity is stored as NULL. On reading, the furniture reader leaves the object's
        // own default in place.
        __bindLong(stmt, 4, value.getQuantity());
      }
    };
    this.__insertionAdapterOfEquipmentService = new EntityInsertionAdapter<EquipmentService>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `equipment_service`(`id`,`disaster_id`,`on_site`,`equipment_id`,`other_equipment`,`quantity`,`estimated_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentService value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisasterId());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(3, value.isOnSite() ? 1 : 0);
        stmt.bindLong(4, value.getEquipmentId());
        __bindString(stmt, 5, value.getOtherEquipment());
        __bindLong(stmt, 6, value.getQuantity());
        // The estimated time is a nullable Double, and __readEquipmentService reads it back as
        // null when the column is NULL.
        __bindDouble(stmt, 7, value.getEstimatedTime());
      }
    };
    // Each lookup table gets its own adapter from the shared factory. The method reference
    // supplies the id, because the shared interface only gives the name.
    this.__insertionAdapterOfRoomLocation = __namedInsertionAdapter(__db, "room_location", RoomLocation::getId);
    this.__insertionAdapterOfMaterial = __namedInsertionAdapter(__db, "material", Material::getId);
    this.__insertionAdapterOfEquipment = __namedInsertionAdapter(__db, "equipment", Equipment::getId);
    this.__insertionAdapterOfRoomType = __namedInsertionAdapter(__db, "room_type", RoomType::getId);
    this.__insertionAdapterOfIdentification = __namedInsertionAdapter(__db, "identification", Identification::getId);
    this.__insertionAdapterOfService = __namedInsertionAdapter(__db, "service", Service::getId);
    // Only the disaster table is named here. Its services go with it through the ON DELETE
    // CASCADE of their disaster_id foreign keys.
    this.__preparedStmtOfDeleteDisastersWithIntervention = __sharedStatement(__db, "DELETE FROM `disaster` WHERE `intervention_id` = ?");
    this.__preparedStmtOfDeleteDisasterWithId = __sharedStatement(__db, "DELETE FROM `disaster` WHERE `id` = ?");
    this.__preparedStmtOfDeleteAll = __sharedStatement(__db, "DELETE FROM `room_location`");
    // Each single-service delete removes the one row whose own id it gets.
    this.__preparedStmtOfDeleteEquipmentServiceWithId = __sharedStatement(__db, "DELETE FROM `equipment_service` WHERE `id` = ?");
    this.__preparedStmtOfDeleteFurnitureServiceWithId = __sharedStatement(__db, "DELETE FROM `furniture_service` WHERE `id` = ?");
    this.__preparedStmtOfDeleteBuildingServiceWithId = __sharedStatement(__db, "DELETE FROM `building_service` WHERE `id` = ?");
  }

  @Override
  public long insertDisasterEntity(DisasterEntity disaster) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id SQLite used: a fresh key when the entity's id was 0,
      // otherwise the id it was given.
      long _result = __insertionAdapterOfDisasterEntity.insertAndReturnId(disaster);
      // If an exception skips this line, endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDisastersWithIntervention(int interventionId) {
    // Every disaster of that intervention is removed by one statement in one transaction.
    __executeUpdateDelete(__preparedStmtOfDeleteDisastersWithIntervention, interventionId);
  }

  @Override
  public void deleteDisasterWithId(int id) {
    // The delete is by primary key. Disaster LiveData rerun because the disaster table is watched.
    __executeUpdateDelete(__preparedStmtOfDeleteDisasterWithId, id);
  }

  @Override
  public LiveData<List<Disaster>> getAllDisasters() {
    // Reads every disaster with its services. Because the LiveData watches all four tables,
    // inserting or deleting a service also refreshes the list.
    return __liveData(() -> __queryDisasters(SELECT_DISASTER), DISASTER_TABLES);
  }

  @Override
  public LiveData<Disaster> getDisasterById(int id) {
    // __first turns an empty result into null, so the LiveData holds null while no disaster has
    // that id, for example after that disaster is deleted.
    return __liveData(() -> __first(__queryDisasters(SELECT_DISASTER + " WHERE `id` = ?", id)), DISASTER_TABLES);
  }

  @Override
  public LiveData<List<Disaster>> getDisastersForIntervention(int interventionId) {
    return __liveData(() -> __queryDisasters(SELECT_DISASTER + " WHERE `intervention_id` = ?", interventionId), DISASTER_TABLES);
  }

  @Override
  public List<Disaster> getDisastersForInterventionSync(int interventionId) {
    // Runs the same read as getDisastersForIntervention, but at once on the calling thread, and
    // returns the list directly.
    return __queryDisasters(SELECT_DISASTER + " WHERE `intervention_id` = ?", interventionId);
  }

  @Override
  public LiveData<RoomLocation> getRoomLocationById(int id) {
    // Id and name are read from room_location, and only changes to that table rerun this LiveData.
    return __liveNamedById("room_location", id, DisasterDao_Impl::__readRoomLocation);
  }

  @Override
  public LiveData<List<RoomLocation>> getRoomLocations() {
    return __liveNamedList("room_location", DisasterDao_Impl::__readRoomLocation);
  }

  @Override
  public void deleteAll() {
    // The statement is run with no arguments, so the binding loop in __executeUpdateDelete does
    // nothing.
    __executeUpdateDelete(__preparedStmtOfDeleteAll);
  }

  @Override
  public long[] addAllRoomLocations(List<RoomLocation> roomLocations) {
    // Ids come back in list order. A lookup with id 0 gets a new key, and any other id replaces
    // the row with that id.
    return __insertAll(__insertionAdapterOfRoomLocation, roomLocations);
  }

  @Override
  public LiveData<Material> getMaterialById(int id) {
    return __liveNamedById("material", id, DisasterDao_Impl::__readMaterial);
  }

  @Override
  public LiveData<List<Material>> getMaterials() {
    return __liveNamedList("material", DisasterDao_Impl::__readMaterial);
  }

  @Override
  public long[] addAllMaterials(List<Material> materials) {
    return __insertAll(__insertionAdapterOfMaterial, materials);
  }

  @Override
  public LiveData<Equipment> getEquipmentById(int id) {
    return __liveNamedById("equipment", id, DisasterDao_Impl::__readEquipment);
  }

  @Override
  public LiveData<List<Equipment>> getEquipments() {
    return __liveNamedList("equipment", DisasterDao_Impl::__readEquipment);
  }

  @Override
  public long[] addAllEquipments(List<Equipment> equipments) {
    return __insertAll(__insertionAdapterOfEquipment, equipments);
  }

  @Override
  public LiveData<RoomType> getRoomTypeById(int id) {
    return __liveNamedById("room_type", id, DisasterDao_Impl::__readRoomType);
  }

  @Override
  public LiveData<List<RoomType>> getRoomTypes() {
    return __liveNamedList("room_type", DisasterDao_Impl::__readRoomType);
  }

  @Override
  public long[] addAllRoomTypes(List<RoomType> roomTypes) {
    return __insertAll(__insertionAdapterOfRoomType, roomTypes);
  }

  @Override
  public LiveData<Identification> getIdentificationById(int id) {
    return __liveNamedById("identification", id, DisasterDao_Impl::__readIdentification);
  }

  @Override
  public LiveData<List<Identification>> getIdentifications() {
    return __liveNamedList("identification", DisasterDao_Impl::__readIdentification);
  }

  @Override
  public long[] addAllIdentifications(List<Identification> identifications) {
    return __insertAll(__insertionAdapterOfIdentification, identifications);
  }

  @Override
  public LiveData<Service> getServiceById(int id) {
    return __liveNamedById("service", id, DisasterDao_Impl::__readService);
  }

  @Override
  public LiveData<List<Service>> getServices() {
    return __liveNamedList("service", DisasterDao_Impl::__readService);
  }

  @Override
  public long[] addAllServices(List<Service> services) {
    return __insertAll(__insertionAdapterOfService, services);
  }

  @Override
  public long[] insertEquipmentServices(List<EquipmentService> equipmentServices) {
    // equipment_service is in DISASTER_TABLES, so any open disaster LiveData recompute with the
    // new rows.
    return __insertAll(__insertionAdapterOfEquipmentService, equipmentServices);
  }

  @Override
  public void deleteEquipmentServiceWithId(int id) {
    // Only the service row with that id is removed and its disaster stays. Disaster LiveData rerun
    // because equipment_service is watched.
    __executeUpdateDelete(__preparedStmtOfDeleteEquipmentServiceWithId, id);
  }

  @Override
  public long[] insertFurnitureServices(List<FurnitureService> furnitureServices) {
    return __insertAll(__insertionAdapterOfFurnitureService, furnitureServices);
  }

  @Override
  public void deleteFurnitureServiceWithId(int id) {
    // Removes the single furniture_service row with that id, which also reruns the disaster
    // LiveData.
    __executeUpdateDelete(__preparedStmtOfDeleteFurnitureServiceWithId, id);
  }

  @Override
  public long[] insertBuildingServices(List<BuildingService> buildingServices) {
    return __insertAll(__insertionAdapterOfBuildingService, buildingServices);
  }

  @Override
  public void deleteBuildingServiceWithId(int id) {
    // Removes the single building_service row with that id, which also reruns the disaster
    // LiveData.
    __executeUpdateDelete(__preparedStmtOfDeleteBuildingServiceWithId, id);
  }

  /**
   * Reads the disasters that _sql selects, each with its three service lists, in one transaction
   * so that a concurrent write cannot be seen half done.
   */
  private List<Disaster> __queryDisasters(final String _sql, final long... _args) {
    // The transaction begins before the first SELECT, so the disasters and all their service lists
    // come from the same state.
    __db.beginTransaction();
    try {
      final List<Disaster> _result = __query(_sql, DisasterDao_Impl::__readDisaster, _args);
      // Each disaster costs three more queries, so 2 disasters take 1 + 3 × 2 = 7 queries inside
      // the transaction. An empty result skips the loop.
      for (Disaster _item : _result) {
        _item.setBuildingServices(__query(SELECT_BUILDING_SERVICES, DisasterDao_Impl::__readBuildingService, _item.getId()));
        _item.setFurnitureServices(__query(SELECT_FURNITURE_SERVICES, DisasterDao_Impl::__readFurnitureService, _item.getId()));
        _item.setEquipmentServices(__query(SELECT_EQUIPMENT_SERVICES, DisasterDao_Impl::__readEquipmentService, _item.getId()));
      }
      // Nothing is written, but marking success lets the transaction end normally instead of
      // rolling back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs _sql with _args bound in order and maps every row with _reader. The statement is used
   * once, so it is released as soon as the cursor is closed.
   */
  private <T> List<T> __query(final String _sql, final RowReader<T> _reader, final long... _args) {
    // acquire draws a query from Room's pool, sized to the argument count, and release hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    // SQLite placeholders start at 1, so argument i goes to position i + 1. For
    // getDisasterById(7), the 7 is bound at position 1.
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      _statement.bindLong(_argIndex, _args[_argIndex - 1]);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount presizes the list to the number of rows.
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // _reader reads only the current row, and this loop is what advances the cursor.
        _result.add(_reader.read(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even when a
      // reader throws.
      _cursor.close();
      _statement.release();
    }
  }

  private static <T> T __first(List<T> _list) {
    // Returns null when there are no rows. When there are several, only the first is kept.
    return _list.isEmpty() ? null : _list.get(0);
  }

  private <T> LiveData<List<T>> __liveNamedList(final String _table, final RowReader<T> _reader) {
    // The table names come from constants in this class and are pasted into the SQL, and only the
    // id is bound. The LiveData watches just that one table.
    return __liveData(() -> __query("SELECT `id`,`name` FROM `" + _table + "`", _reader), _table);
  }

  private <T> LiveData<T> __liveNamedById(final String _table, final int _id, final RowReader<T> _reader) {
    // The int id is widened to long for the varargs binding in __query.
    return __liveData(() -> __first(__query("SELECT `id`,`name` FROM `" + _table + "` WHERE `id` = ?", _reader, _id)), _table);
  }

  /**
   * The query runs on the database query executor and reruns each time one of _tables changes.
   * The observer is registered on the first compute and only held weakly by the tracker, so this
   * field keeps it alive as long as the LiveData.
   */
  private <T> LiveData<T> __liveData(final Callable<T> _query, final String... _tables) {
    return new ComputableLiveData<T>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected T compute() {
        // The null check lets later computes reuse the one observer instead of adding a new one
        // each time.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer(_tables) {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A change to any watched table marks the data stale, and ComputableLiveData then
              // runs compute again on the query executor.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        try {
          return _query.call();
        } catch (Exception e) {
          // call() may throw checked exceptions, which compute cannot declare, so they are wrapped
          // and the failure surfaces on the executor thread.
          throw new RuntimeException("Exception while computing database live data.", e);
        }
      }
    }.getLiveData();
  }

  /**
   * An empty list still opens and commits a transaction, and it returns an empty array.
   */
  private <T> long[] __insertAll(final EntityInsertionAdapter<T> _adapter, final List<T> _entities) {
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, and the returned ids follow the order of the list.
      long[] _result = _adapter.insertAndReturnIdsArray(_entities);
      // Commits only when every row went in, so one failure rolls back the whole list.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is handed back in finally, after the transaction ends, so it is returned
   * even when the delete throws.
   */
  private void __executeUpdateDelete(final SharedSQLiteStatement _preparedStmt, final long... _args) {
    // The statement is acquired before the transaction begins, so the finally block always has one
    // to release.
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    __db.beginTransaction();
    try {
      // Arguments bind at positions starting at 1. For deleteAll there are none, so the loop is
      // skipped.
      for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
        _stmt.bindLong(_argIndex, _args[_argIndex - 1]);
      }
      // The affected row count is not used, so deleting an id that is absent passes without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _preparedStmt.release(_stmt);
    }
  }

  /**
   * Wraps fixed SQL text in a SharedSQLiteStatement, so the constructor can build each delete in
   * one line.
   */
  private static SharedSQLiteStatement __sharedStatement(final RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  /**
   * The six lookup tables share the same two columns, id and name. An id of 0 lets SQLite pick
   * the key.
   */
  private static <T extends Nameable> EntityInsertionAdapter<T> __namedInsertionAdapter(final RoomDatabase __db, final String _table, final IdOf<T> _idOf) {
    return new EntityInsertionAdapter<T>(__db) {
      @Override
      public String createQuery() {
        // The table name is joined into the SQL text, and the id goes through nullif as it does
        // for the other tables.
        return "INSERT OR REPLACE INTO `" + _table + "`(`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, T value) {
        // The id comes from the getter passed in and the name comes from Nameable. A missing name
        // is bound as NULL.
        stmt.bindLong(1, _idOf.of(value));
        __bindString(stmt, 2, value.getName());
      }
    };
  }

  /**
   * bindString does not take null, so a null value goes through bindNull instead.
   */
  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The value is unboxed only after the null check, since unboxing null would throw
   * NullPointerException.
   */
  private static void __bindLong(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static void __bindDouble(SupportSQLiteStatement stmt, int index, Double value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindDouble(index, value);
    }
  }

  // The readers follow the column order of the SELECTs above.
  private static Disaster __readDisaster(Cursor _cursor) {
    final Disaster _item = new Disaster();
    _item.setId(_cursor.getInt(0));
    _item.setInterventionId(_cursor.getInt(1));
    _item.setComment(_cursor.getString(2));
    _item.setRoomLocationId(_cursor.getInt(3));
    _item.setRoomTypeId(_cursor.getInt(4));
    _item.setPicturesComment(_cursor.getString(5));
    // isNull is checked first, so a NULL size comes back as null rather than as a number.
    _item.setLength(_cursor.isNull(6) ? null : _cursor.getDouble(6));
    _item.setWidth(_cursor.isNull(7) ? null : _cursor.getDouble(7));
    _item.setHeight(_cursor.isNull(8) ? null : _cursor.getDouble(8));
    return _item;
  }

  private static BuildingService __readBuildingService(Cursor _cursor) {
    final BuildingService _item = new BuildingService();
    _item.setId(_cursor.getInt(0));
    _item.setDisasterId(_cursor.getInt(1));
    _item.setIdentificationId(_cursor.getInt(2));
    _item.setMaterialId(_cursor.getInt(3));
    _item.setServiceId(_cursor.getInt(4));
    _item.setSurface(_cursor.isNull(5) ? null : _cursor.getInt(5));
    return _item;
  }

  private static FurnitureService __readFurnitureService(Cursor _cursor) {
    final FurnitureService _item = new FurnitureService();
    _item.setId(_cursor.getInt(0));
    _item.setDisasterId(_cursor.getInt(1));
    _item.setFurniture(_cursor.getString(2));
    // setQuantity takes an int, so a NULL quantity keeps the default of 1.
    if (!_cursor.isNull(3)) {
      _item.setQuantity(_cursor.getInt(3));
    }
    return _item;
  }

  private static EquipmentService __readEquipmentService(Cursor _cursor) {
    final EquipmentService _item = new EquipmentService();
    _item.setId(_cursor.getInt(0));
    _item.setDisasterId(_cursor.getInt(1));
    // Reverses the 1 or 0 binding: any nonzero value reads as true.
    _item.setOnSite(_cursor.getInt(2) != 0);
    _item.setEquipmentId(_cursor.getInt(3));
    _item.setOtherEquipment(_cursor.getString(4));
    _item.setQuantity(_cursor.isNull(5) ? null : _cursor.getInt(5));
    _item.setEstimatedTime(_cursor.isNull(6) ? null : _cursor.getDouble(6));
    return _item;
  }

  private static RoomLocation __readRoomLocation(Cursor _cursor) {
    // The name at column 1 goes to the constructor, and the id at column 0 is set afterwards.
    final RoomLocation _item = new RoomLocation(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  private static Material __readMaterial(Cursor _cursor) {
    final Material _item = new Material(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  private static Equipment __readEquipment(Cursor _cursor) {
    final Equipment _item = new Equipment(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  private static RoomType __readRoomType(Cursor _cursor) {
    final RoomType _item = new RoomType(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  private static Identification __readIdentification(Cursor _cursor) {
    final Identification _item = new Identification(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  private static Service __readService(Cursor _cursor) {
    final Service _item = new Service(_cursor.getString(1));
    _item.setId(_cursor.getInt(0));
    return _item;
  }

  /**
   * Maps the row the cursor is on. The caller moves the cursor, so a reader must not.
   */
  private interface RowReader<T> {
    T read(Cursor _cursor);
  }

  /**
   * Gives the id of a lookup entity, because the adapter factory reads the name through Nameable
   * and the id through this getter.
   */
  private interface IdOf<T> {
    int of(T value);
  }
}
