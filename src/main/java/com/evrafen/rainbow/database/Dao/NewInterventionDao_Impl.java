/*
 * Stores, deletes and looks up rows of the new_intervention table through Room's RoomDatabase.
 * Insert and delete each run inside a transaction that is marked successful only after the
 * statement has executed, so an exception thrown by the statement rolls it back. Both lookups
 * return the row with the highest new_intervention_id for a given parent intervention. One returns
 * LiveData that re-runs on the query executor whenever the invalidation tracker reports a change
 * to new_intervention, and the other runs once on the caller's thread. Every read and write passes
 * the type_assechement value through the single AssechementTypeConverter held in this object.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrafen.rainbow.database.Converter.AssechementTypeConverter;
import com.evrafen.rainbow.models.entity.NewIntervention;

import java.util.Set;

public final class NewInterventionDao_Impl implements NewInterventionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewIntervention;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewIntervention;

  /**
   * Shared by the insert binder and both readers, so the string written to type_assechement and
   * the value rebuilt from it always go through the same converter instance.
   */
  private final AssechementTypeConverter assechementTypeConverter = new AssechementTypeConverter();

  public NewInterventionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewIntervention = new EntityInsertionAdapter<NewIntervention>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key for an integer
        // primary key. A nonzero id is stored as given, and OR REPLACE then overwrites any
        // existing row that has the same id.
        return "INSERT OR REPLACE INTO `new_intervention`(`new_intervention_id`,`parent_intervention_id`,`technician_id`,`start_date`,`start_hour`,`end_date`,`end_hour`,`intervention_affair_id`,`type_assechement`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewIntervention value) {
        // Placeholder positions 1 to 9 follow the column list in createQuery, so a column added or
        // reordered there must be bound at the matching index here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        stmt.bindLong(3, value.getTechId());
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getStartHour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartHour());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getEndHour() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndHour());
        }
        stmt.bindLong(8, value.getAffairId());
        final String _tmp;
        // When the converter yields null, the column is stored as NULL rather than as a string.
        _tmp = assechementTypeConverter.toString(value.getWdrType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNewIntervention = new EntityDeletionOrUpdateAdapter<NewIntervention>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed entity have no effect on which
        // row is removed.
        return "DELETE FROM `new_intervention` WHERE `new_intervention_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewIntervention value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertNewIntervention(NewIntervention newIntervention) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row, which is the generated key when
      // the id was 0.
      long _result = __insertionAdapterOfNewIntervention.insertAndReturnId(newIntervention);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNewIntervention(NewIntervention newIntervention) {
    __db.beginTransaction();
    try {
      // Binds the entity's id and executes the DELETE; an id that matches no row simply deletes
      // nothing.
      __deletionAdapterOfNewIntervention.handle(newIntervention);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<NewIntervention> getNewInterventionByParentId(int parentId) {
    // DESC with LIMIT 1 keeps the row with the highest id among those sharing the parent. When
    // there are none, the LiveData holds null.
    final String _sql = "SELECT * FROM new_intervention WHERE parent_intervention_id = ? ORDER BY new_intervention_id DESC LIMIT 1";
    // The statement stays bound for the lifetime of the LiveData because compute may run many
    // times; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return new ComputableLiveData<NewIntervention>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected NewIntervention compute() {
        // The observer is created on the first compute and registered weakly; the _observer field
        // keeps it alive as long as this object lives. Each change to new_intervention calls
        // invalidate(), which schedules compute again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("new_intervention") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so a schema missing any of them fails here with an
          // exception instead of reading a wrong column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("new_intervention_id");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_intervention_id");
          final int _cursorIndexOfTechId = _cursor.getColumnIndexOrThrow("technician_id");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
          final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
          final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
          final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
          final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
          final int _cursorIndexOfWdrType = _cursor.getColumnIndexOrThrow("type_assechement");
          final NewIntervention _result;
          if(_cursor.moveToFirst()) {
            _result = new NewIntervention();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final int _tmpTechId;
            _tmpTechId = _cursor.getInt(_cursorIndexOfTechId);
            _result.setTechId(_tmpTechId);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _result.setStartDate(_tmpStartDate);
            final String _tmpStartHour;
            _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
            _result.setStartHour(_tmpStartHour);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            _result.setEndDate(_tmpEndDate);
            final String _tmpEndHour;
            _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
            _result.setEndHour(_tmpEndHour);
            final int _tmpAffairId;
            _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
            _result.setAffairId(_tmpAffairId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfWdrType);
            _result.setWdrType(assechementTypeConverter.fromString(_tmp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each computation, while the statement is kept for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once this LiveData source is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public NewIntervention getNewInterventionByParentIdSync(int parentId) {
    final String _sql = "SELECT * FROM new_intervention WHERE parent_intervention_id = ? ORDER BY new_intervention_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("new_intervention_id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_intervention_id");
      final int _cursorIndexOfTechId = _cursor.getColumnIndexOrThrow("technician_id");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
      final int _cursorIndexOfWdrType = _cursor.getColumnIndexOrThrow("type_assechement");
      final NewIntervention _result;
      if(_cursor.moveToFirst()) {
        _result = new NewIntervention();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpTechId;
        _tmpTechId = _cursor.getInt(_cursorIndexOfTechId);
        _result.setTechId(_tmpTechId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpStartHour;
        _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
        _result.setStartHour(_tmpStartHour);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _result.setEndDate(_tmpEndDate);
        final String _tmpEndHour;
        _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
        _result.setEndHour(_tmpEndHour);
        final int _tmpAffairId;
        _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
        _result.setAffairId(_tmpAffairId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfWdrType);
        _result.setWdrType(assechementTypeConverter.fromString(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes, because nothing reuses it after
      // this single query.
      _statement.release();
    }
  }
}
