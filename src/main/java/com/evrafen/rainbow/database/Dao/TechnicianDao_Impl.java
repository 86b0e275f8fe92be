/*
 * Implements TechnicianDao against the technician table. An insert uses INSERT OR REPLACE, and
 * deleteAll runs a reusable prepared DELETE; each runs in a transaction that is committed only
 * after its statement has executed. getTechnicians returns LiveData that re-reads the whole table
 * on the query executor whenever the invalidation tracker reports a change to Technician.
 * getTechnicianById queries on the caller's thread and returns null when no row matches. Both
 * readers build each Technician with its four-argument constructor in the order id, last name,
 * first name, mail.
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

import com.evrafen.rainbow.models.entity.Technician;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TechnicianDao_Impl implements TechnicianDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTechnician;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TechnicianDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTechnician = new EntityInsertionAdapter<Technician>(__db) {
      @Override
      public String createQuery() {
        // No nullif here, so the id is always written as given. An id of 0 is stored as 0, and a
        // technician whose id already exists replaces the old row.
        return "INSERT OR REPLACE INTO `technician`(`technician_id`,`lastname`,`firstname`,`mail`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Technician value) {
        // Indexes 1 to 4 match the column order in createQuery. The three text fields become NULL
        // when absent.
        stmt.bindLong(1, value.getId());
        if (value.getLastname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastname());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstname());
        }
        if (value.getMail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMail());
        }
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and hands it out for reuse, so each acquire
    // must be paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM technician";
        return _query;
      }
    };
  }

  @Override
  public long insertTechnician(Technician technician) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTechnician.insertAndReturnId(technician);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts. It is returned in finally after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Technician>> getTechnicians() {
    // SQLite matches table names without regard to case, so Technician here refers to the same
    // table the insert writes as technician.
    final String _sql = "SELECT * FROM Technician";
    // The query takes no arguments. It is released only in finalize, because every recomputation
    // reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Technician>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Technician> compute() {
        // The observer is registered lazily on the first compute. Any write to the table,
        // including insertTechnician and deleteAll, triggers a full re-read.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Technician") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("technician_id");
          final int _cursorIndexOfLastname = _cursor.getColumnIndexOrThrow("lastname");
          final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("firstname");
          final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("mail");
          // The list is sized from the row count. An empty table produces an empty list, not null.
          final List<Technician> _result = new ArrayList<Technician>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Technician _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            final String _tmpMail;
            _tmpMail = _cursor.getString(_cursorIndexOfMail);
            _item = new Technician(_tmpId,_tmpLastname,_tmpFirstname,_tmpMail);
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
  public Technician getTechnicianById(int technicianId) {
    final String _sql = "SELECT * FROM Technician WHERE technician_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, technicianId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("technician_id");
      final int _cursorIndexOfLastname = _cursor.getColumnIndexOrThrow("lastname");
      final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("firstname");
      final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("mail");
      final Technician _result;
      // Only the first matching row is read; if no row has the id, the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLastname;
        _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        final String _tmpFirstname;
        _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        final String _tmpMail;
        _tmpMail = _cursor.getString(_cursorIndexOfMail);
        _result = new Technician(_tmpId,_tmpLastname,_tmpFirstname,_tmpMail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, since this one-shot query has no
      // later use for it.
      _statement.release();
    }
  }
}
