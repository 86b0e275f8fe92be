/*
 * Stores and reads processes and process types in SQLite through Room for the abstract ProcessDao.
 * Writes go through insertion, update and deletion adapters or reusable delete statements that the
 * constructor builds once, and every write method opens its own transaction, which rolls back if a
 * step throws. Reads join each process row to its process_type row by local_id and map the cursor
 * into Process models, or read process_type rows into ProcessType entities. Most reads return
 * LiveData that re-runs its query on the query executor when a watched table changes, while the
 * Sync and system-type reads run on the calling thread. One IntegerListConverter turns the
 * intervention category list into text and back on every process_type write and read.
 */
package com.evrafen.rainbow.database.Dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrafen.rainbow.database.Converter.IntegerListConverter;
import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.entity.ProcessType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements ProcessDao against one RoomDatabase. The adapters and statements below are created
 * once per instance and reused on every call, so an instance belongs to the database passed to its
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessDao_Impl extends ProcessDao {
  // Handle used by every method here: it compiles the statements, opens and ends transactions,
  // runs queries, and supplies the query executor and invalidation tracker that the LiveData reads
  // depend on.
  private final RoomDatabase __db;

  // Writes process rows with INSERT OR REPLACE, so inserting an entity whose id already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<ProcessEntity> __insertionAdapterOfProcessEntity;

  // Writes process_type rows with INSERT OR REPLACE; used for both single inserts and list
  // inserts.
  private final EntityInsertionAdapter<ProcessType> __insertionAdapterOfProcessType;

  // Deletes process_type rows matched by local_id alone; the other fields of the objects passed in
  // play no part in the match.
  private final EntityDeletionOrUpdateAdapter<ProcessType> __deletionAdapterOfProcessType;

  // Rewrites every column of the process_type row found by local_id; an object whose local_id is
  // not in the table changes nothing and adds zero to the returned count.
  private final EntityDeletionOrUpdateAdapter<ProcessType> __updateAdapterOfProcessType;

  // Reusable compiled delete statements: each method acquires one, binds it, runs it and releases
  // it, so calls do not recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProcessWithId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProcessWithIntervention;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Needed to convert the process categories
  private final IntegerListConverter integerListConverter = new IntegerListConverter();

  // Only creates the statement holders and ties them to __db; the SQL text is compiled when a
  // statement is first acquired, so constructing the DAO does not touch the database.
  public ProcessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcessEntity = new EntityInsertionAdapter<ProcessEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a zero id into NULL before it reaches the table. For example, an
        // entity with id 0 is written with a NULL id, while id 7 stays 7 and, because of OR
        // REPLACE, overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `process`(`id`,`intervention_id`,`process_type_id`,`description`,`result`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessEntity value) {
        // Bind positions follow the column list in the query: 1 id, 2 intervention_id, 3
        // process_type_id, 4 description, 5 result. Null strings are bound with bindNull, because
        // bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getInterventionId());
        stmt.bindLong(3, value.getProcessTypeId());
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getResult() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResult());
        }
      }
    };
    this.__insertionAdapterOfProcessType = new EntityInsertionAdapter<ProcessType>(__db) {
      @Override
      public String createQuery() {
        // local_id gets the same nullif treatment as process ids, so a zero local_id is written as
        // NULL. The separate id column is text and may be null.
        return "INSERT OR REPLACE INTO `process_type`(`local_id`,`id`,`name`,`description`,`result`,`is_system`,`intervention_categories`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessType value) {
        stmt.bindLong(1, value.getLocalId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getResult() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResult());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Readers below treat any nonzero value as true, and
        // getSystemProcessTypes matches only the value 1.
        _tmp = value.isSystem() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String _tmp_1;
        // The category list is stored as the converter's text. getProcessTypesWithCategory matches
        // a category only if this text frames each number with ';' on both sides. If the converter
        // returns null, the column gets SQL NULL, which no LIKE pattern matches.
        _tmp_1 = integerListConverter.toString(value.getInterventionCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfProcessType = new EntityDeletionOrUpdateAdapter<ProcessType>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `process_type` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessType value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfProcessType = new EntityDeletionOrUpdateAdapter<ProcessType>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw from this statement. The exception leaves
        // updateProcessTypes before setTransactionSuccessful, so the whole batch is rolled back.
        return "UPDATE OR ABORT `process_type` SET `local_id` = ?,`id` = ?,`name` = ?,`description` = ?,`result` = ?,`is_system` = ?,`intervention_categories` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessType value) {
        // Positions 1 to 7 repeat the insert binding. local_id is also written to position 1, so
        // the SET leaves the key unchanged.
        stmt.bindLong(1, value.getLocalId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getResult() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResult());
        }
        final int _tmp;
        _tmp = value.isSystem() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String _tmp_1;
        _tmp_1 = integerListConverter.toString(value.getInterventionCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Position 8 is the WHERE key. It is the same local_id as in the SET, so the row is found
        // and rewritten under its existing key.
        stmt.bindLong(8, value.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteProcessWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes process rows by id only; process_type rows stay.
        final String _query = "DELETE FROM process WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProcessWithIntervention = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every process of one intervention in a single statement; other interventions'
        // processes and all process types stay.
        final String _query = "DELETE FROM process WHERE intervention_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the process table but leaves process_type untouched, so types remain available
        // for new processes.
        final String _query = "DELETE FROM process";
        return _query;
      }
    };
  }

  @Override
  public long insertProcess(ProcessEntity process) {
    // The transaction wraps one insert, so the row is either fully written or, if the insert
    // throws, rolled back. The result is the row id SQLite reports, which is the new key when a
    // zero id was turned into NULL.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProcessEntity.insertAndReturnId(process);
      // Marking success must come after the write and before endTransaction in finally. Without
      // this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertProcessType(ProcessType processType) {
    __db.beginTransaction();
    try {
      // Same pattern as insertProcess, for one process type; the id returned is the row id SQLite
      // reports for it.
      long _result = __insertionAdapterOfProcessType.insertAndReturnId(processType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addAllProcessTypes(List<ProcessType> processTypesToAdd) {
    __db.beginTransaction();
    try {
      // All types in the list are committed together. The returned array holds one id per element
      // in list order, and an empty list gives an empty array. If any insert throws, none of the
      // rows are kept.
      long[] _result = __insertionAdapterOfProcessType.insertAndReturnIdsArray(processTypesToAdd);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int deleteProcessTypes(List<ProcessType> types) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per element and returns the number of rows removed.
      // For example, three types of which one has a local_id no longer in the table give 2. An
      // empty list gives 0.
      _total += __deletionAdapterOfProcessType.handleMultiple(types);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int updateProcessTypes(List<ProcessType> processTypesToUpdate) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is the number of rows actually updated, so it can be lower than the list size
      // when some local_ids are missing from the table.
      _total += __updateAdapterOfProcessType.handleMultiple(processTypesToUpdate);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateSystemProcessTypes(List<ProcessType> systemProcessTypes) {
    __db.beginTransaction();
    try {
      // The base-class logic runs inside this transaction. Any DAO writes it makes open nested
      // transactions that join this one, so they commit together or, if something throws before
      // setTransactionSuccessful, roll back together.
      boolean _result = super.updateSystemProcessTypes(systemProcessTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProcessWithId(int processId) {
    // The statement is acquired before the transaction starts and released in finally, after
    // endTransaction. It therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProcessWithId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding. Position 1 is the only placeholder in the
      // DELETE.
      _stmt.bindLong(_argIndex, processId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProcessWithId.release(_stmt);
    }
  }

  @Override
  public void deleteProcessWithIntervention(int interventionId) {
    // Same acquire, transaction and release order as deleteProcessWithId, bound to the
    // intervention id instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProcessWithIntervention.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, interventionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProcessWithIntervention.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The statement has no placeholders, so nothing is bound before it runs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<com.evrafen.rainbow.models.Process>> getProcesses() {
    // An inner JOIN, so a process whose process_type_id has no matching local_id is left out of
    // the result. process_type.id is aliased to _processTarget so it does not clash with
    // process.id, which the cursor reads as "id".
    final String _sql = "SELECT process.*, process_type.name as _name, process_type.id as _processTarget FROM process JOIN process_type ON process.process_type_id = process_type.local_id";
    // The query object lives as long as the returned LiveData and is released in finalize below,
    // not at the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor, first when the LiveData becomes active and
    // again after each invalidate.
    return new ComputableLiveData<List<com.evrafen.rainbow.models.Process>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<com.evrafen.rainbow.models.Process> compute() {
        // The observer is created on the first compute and registered weakly. The _observer field
        // keeps it reachable while this LiveData object exists. Because the query joins both
        // tables, a change to either one calls invalidate, which schedules compute again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("process","process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs without an explicit transaction. Each compute reads a fresh cursor and
        // closes it in finally, even if mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfInterventionId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfProcessTypeId = _cursor.getColumnIndexOrThrow("process_type_id");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("_name");
          final int _cursorIndexOfProcessTarget = _cursor.getColumnIndexOrThrow("_processTarget");
          // The list is presized from the cursor's row count; an empty result gives an empty list,
          // not null.
          final List<com.evrafen.rainbow.models.Process> _result = new ArrayList<com.evrafen.rainbow.models.Process>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.evrafen.rainbow.models.Process _item;
            final ProcessEntity _tmpProcessEntity;
            // The ProcessEntity is left null only when all five process columns are NULL. If any
            // one has a value, an entity is built, and the NULL int columns are read through
            // getInt.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfInterventionId) && _cursor.isNull(_cursorIndexOfProcessTypeId) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfResult))) {
              _tmpProcessEntity = new ProcessEntity();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpProcessEntity.setId(_tmpId);
              final int _tmpInterventionId;
              _tmpInterventionId = _cursor.getInt(_cursorIndexOfInterventionId);
              _tmpProcessEntity.setInterventionId(_tmpInterventionId);
              final int _tmpProcessTypeId;
              _tmpProcessTypeId = _cursor.getInt(_cursorIndexOfProcessTypeId);
              _tmpProcessEntity.setProcessTypeId(_tmpProcessTypeId);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpProcessEntity.setDescription(_tmpDescription);
              final String _tmpResult;
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
              _tmpProcessEntity.setResult(_tmpResult);
            } else {
              _tmpProcessEntity = null;
            }
            // Each Process combines the joined type name and _processTarget with the process
            // entity built above. One Process is added per cursor row, in cursor order.
            _item = new com.evrafen.rainbow.models.Process();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpProcessTarget;
            _tmpProcessTarget = _cursor.getInt(_cursorIndexOfProcessTarget);
            _item.setProcessTarget(_tmpProcessTarget);
            _item.setProcessEntity(_tmpProcessEntity);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object for reuse when this LiveData wrapper is garbage collected; it
        // stays bound until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<com.evrafen.rainbow.models.Process>> getProcessesForIntervention(int interventionId) {
    // intervention_id is filtered on the joined rows, so only processes of that intervention whose
    // type still exists are returned.
    final String _sql = "SELECT process.*, process_type.name as _name, process_type.id as _processTarget FROM process JOIN process_type ON process.process_type_id = process_type.local_id WHERE intervention_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The intervention id is bound once here. Every later compute reruns the query with that same
    // value.
    _statement.bindLong(_argIndex, interventionId);
    return new ComputableLiveData<List<com.evrafen.rainbow.models.Process>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<com.evrafen.rainbow.models.Process> compute() {
        if (_observer == null) {
          // Watches both joined tables, like getProcesses, so editing a process type's name also
          // refreshes this list.
          _observer = new InvalidationTracker.Observer("process","process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per compute. A missing column throws instead of
          // silently reading the wrong index.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfInterventionId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfProcessTypeId = _cursor.getColumnIndexOrThrow("process_type_id");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("_name");
          final int _cursorIndexOfProcessTarget = _cursor.getColumnIndexOrThrow("_processTarget");
          final List<com.evrafen.rainbow.models.Process> _result = new ArrayList<com.evrafen.rainbow.models.Process>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.evrafen.rainbow.models.Process _item;
            final ProcessEntity _tmpProcessEntity;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfInterventionId) && _cursor.isNull(_cursorIndexOfProcessTypeId) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfResult))) {
              _tmpProcessEntity = new ProcessEntity();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpProcessEntity.setId(_tmpId);
              final int _tmpInterventionId;
              _tmpInterventionId = _cursor.getInt(_cursorIndexOfInterventionId);
              _tmpProcessEntity.setInterventionId(_tmpInterventionId);
              final int _tmpProcessTypeId;
              _tmpProcessTypeId = _cursor.getInt(_cursorIndexOfProcessTypeId);
              _tmpProcessEntity.setProcessTypeId(_tmpProcessTypeId);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpProcessEntity.setDescription(_tmpDescription);
              final String _tmpResult;
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
              _tmpProcessEntity.setResult(_tmpResult);
            } else {
              _tmpProcessEntity = null;
            }
            _item = new com.evrafen.rainbow.models.Process();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpProcessTarget;
            _tmpProcessTarget = _cursor.getInt(_cursorIndexOfProcessTarget);
            _item.setProcessTarget(_tmpProcessTarget);
            _item.setProcessEntity(_tmpProcessEntity);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<com.evrafen.rainbow.models.Process> getProcessesForInterventionSync(int interventionId) {
    // Same query as getProcessesForIntervention, but it runs immediately on the calling thread,
    // returns a plain list and registers no observer.
    final String _sql = "SELECT process.*, process_type.name as _name, process_type.id as _processTarget FROM process JOIN process_type ON process.process_type_id = process_type.local_id WHERE intervention_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, interventionId);
    // The cursor and the query object are both freed in finally, because nothing outlives this
    // call.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInterventionId = _cursor.getColumnIndexOrThrow("intervention_id");
      final int _cursorIndexOfProcessTypeId = _cursor.getColumnIndexOrThrow("process_type_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("_name");
      final int _cursorIndexOfProcessTarget = _cursor.getColumnIndexOrThrow("_processTarget");
      final List<com.evrafen.rainbow.models.Process> _result = new ArrayList<com.evrafen.rainbow.models.Process>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.evrafen.rainbow.models.Process _item;
        final ProcessEntity _tmpProcessEntity;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfInterventionId) && _cursor.isNull(_cursorIndexOfProcessTypeId) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfResult))) {
          _tmpProcessEntity = new ProcessEntity();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _tmpProcessEntity.setId(_tmpId);
          final int _tmpInterventionId;
          _tmpInterventionId = _cursor.getInt(_cursorIndexOfInterventionId);
          _tmpProcessEntity.setInterventionId(_tmpInterventionId);
          final int _tmpProcessTypeId;
          _tmpProcessTypeId = _cursor.getInt(_cursorIndexOfProcessTypeId);
          _tmpProcessEntity.setProcessTypeId(_tmpProcessTypeId);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          _tmpProcessEntity.setDescription(_tmpDescription);
          final String _tmpResult;
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
          _tmpProcessEntity.setResult(_tmpResult);
        } else {
          _tmpProcessEntity = null;
        }
        _item = new com.evrafen.rainbow.models.Process();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpProcessTarget;
        _tmpProcessTarget = _cursor.getInt(_cursorIndexOfProcessTarget);
        _item.setProcessTarget(_tmpProcessTarget);
        _item.setProcessEntity(_tmpProcessEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back for reuse right after the cursor closes, unlike the LiveData reads,
      // which hold theirs until finalize.
      _statement.release();
    }
  }

  @Override
  public LiveData<com.evrafen.rainbow.models.Process> getProcessById(int processId) {
    // The filter uses process.id, which is qualified because both joined tables have an id column.
    final String _sql = "SELECT process.*, process_type.name as _name, process_type.id as _processTarget FROM process JOIN process_type ON process.process_type_id = process_type.local_id WHERE process.id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, processId);
    return new ComputableLiveData<com.evrafen.rainbow.models.Process>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected com.evrafen.rainbow.models.Process compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("process","process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfInterventionId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfProcessTypeId = _cursor.getColumnIndexOrThrow("process_type_id");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("_name");
          final int _cursorIndexOfProcessTarget = _cursor.getColumnIndexOrThrow("_processTarget");
          final com.evrafen.rainbow.models.Process _result;
          // Only the first row is read. If the process does not exist, or its type is missing from
          // the join, the LiveData receives null.
          if(_cursor.moveToFirst()) {
            final ProcessEntity _tmpProcessEntity;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfInterventionId) && _cursor.isNull(_cursorIndexOfProcessTypeId) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfResult))) {
              _tmpProcessEntity = new ProcessEntity();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpProcessEntity.setId(_tmpId);
              final int _tmpInterventionId;
              _tmpInterventionId = _cursor.getInt(_cursorIndexOfInterventionId);
              _tmpProcessEntity.setInterventionId(_tmpInterventionId);
              final int _tmpProcessTypeId;
              _tmpProcessTypeId = _cursor.getInt(_cursorIndexOfProcessTypeId);
              _tmpProcessEntity.setProcessTypeId(_tmpProcessTypeId);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpProcessEntity.setDescription(_tmpDescription);
              final String _tmpResult;
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
              _tmpProcessEntity.setResult(_tmpResult);
            } else {
              _tmpProcessEntity = null;
            }
            _result = new com.evrafen.rainbow.models.Process();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpProcessTarget;
            _tmpProcessTarget = _cursor.getInt(_cursorIndexOfProcessTarget);
            _result.setProcessTarget(_tmpProcessTarget);
            _result.setProcessEntity(_tmpProcessEntity);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ProcessType>> getProcessTypes() {
    // Reads every process type sorted by name ascending. Only process_type is observed, since
    // nothing else is queried.
    final String _sql = "SELECT * FROM process_type ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ProcessType>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProcessType> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // All seven process_type columns are resolved up front; SELECT * must still return each
          // of them or getColumnIndexOrThrow fails.
          final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("is_system");
          final int _cursorIndexOfInterventionCategories = _cursor.getColumnIndexOrThrow("intervention_categories");
          final List<ProcessType> _result = new ArrayList<ProcessType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProcessType _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpResult;
            _tmpResult = _cursor.getString(_cursorIndexOfResult);
            final boolean _tmpIsSystem;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp != 0;
            // The constructor takes name, description, result and the system flag; local_id, id
            // and categories are set afterwards through setters.
            _item = new ProcessType(_tmpName,_tmpDescription,_tmpResult,_tmpIsSystem);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpInterventionCategories;
            _tmpInterventionCategories = _cursor.getString(_cursorIndexOfInterventionCategories);
            // The converter rebuilds the category list from the stored text. What a NULL column
            // yields depends on IntegerListConverter.fromString.
            _item.setInterventionCategories(integerListConverter.fromString(_tmpInterventionCategories));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ProcessType>> getProcessTypesWithCategory(int categoryId) {
    // The category id is wrapped in semicolons inside the LIKE pattern. Category 3 matches a
    // stored ';1;3;' but not ';13;', because ';3;' must appear as a whole.
    final String _sql = "SELECT * FROM process_type WHERE intervention_categories LIKE '%;'||?||';%' ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as an integer and concatenated into the pattern text by SQLite's ||
    // operator.
    _statement.bindLong(_argIndex, categoryId);
    return new ComputableLiveData<List<ProcessType>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProcessType> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("is_system");
          final int _cursorIndexOfInterventionCategories = _cursor.getColumnIndexOrThrow("intervention_categories");
          final List<ProcessType> _result = new ArrayList<ProcessType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProcessType _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpResult;
            _tmpResult = _cursor.getString(_cursorIndexOfResult);
            final boolean _tmpIsSystem;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp != 0;
            _item = new ProcessType(_tmpName,_tmpDescription,_tmpResult,_tmpIsSystem);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpInterventionCategories;
            _tmpInterventionCategories = _cursor.getString(_cursorIndexOfInterventionCategories);
            _item.setInterventionCategories(integerListConverter.fromString(_tmpInterventionCategories));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<ProcessType> getProcessTypeById(int id) {
    // Looks the type up by its id column, not by local_id. The int argument is bound as a long.
    final String _sql = "SELECT * FROM process_type WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<ProcessType>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected ProcessType compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("process_type") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
          final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("is_system");
          final int _cursorIndexOfInterventionCategories = _cursor.getColumnIndexOrThrow("intervention_categories");
          final ProcessType _result;
          // Only the first matching row is mapped; when none matches, the LiveData receives null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpResult;
            _tmpResult = _cursor.getString(_cursorIndexOfResult);
            final boolean _tmpIsSystem;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp != 0;
            _result = new ProcessType(_tmpName,_tmpDescription,_tmpResult,_tmpIsSystem);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            _result.setLocalId(_tmpLocalId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpInterventionCategories;
            _tmpInterventionCategories = _cursor.getString(_cursorIndexOfInterventionCategories);
            _result.setInterventionCategories(integerListConverter.fromString(_tmpInterventionCategories));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  protected List<ProcessType> getSystemProcessTypes() {
    // Runs synchronously on the calling thread with no observer. The filter is is_system = 1,
    // which matches the value the adapters write for true.
    final String _sql = "SELECT * FROM process_type WHERE is_system = 1 ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("is_system");
      final int _cursorIndexOfInterventionCategories = _cursor.getColumnIndexOrThrow("intervention_categories");
      final List<ProcessType> _result = new ArrayList<ProcessType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProcessType _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item = new ProcessType(_tmpName,_tmpDescription,_tmpResult,_tmpIsSystem);
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInterventionCategories;
        _tmpInterventionCategories = _cursor.getString(_cursorIndexOfInterventionCategories);
        _item.setInterventionCategories(integerListConverter.fromString(_tmpInterventionCategories));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the query right after closing the cursor, since the result list holds no
      // reference to either.
      _statement.release();
    }
  }
}
