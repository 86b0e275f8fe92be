/*
 * Implements AffairDao against a RoomDatabase. An insertion adapter binds each Affair field to the
 * 25 placeholders of an INSERT OR REPLACE, and a shared statement runs the table-wide delete. Two
 * read paths map cursor rows back into Affair objects. Plain text columns are bound as null or
 * string, the state, category, customer, address, billing, further information and documents
 * fields go through converter classes to and from text, and the probe flag is stored as 1 or 0.
 * Writes run between beginTransaction and endTransaction so a failure rolls back, while getAffairs
 * reruns on the query executor whenever the affair table changes and getAffairById reads at once
 * and returns null when no row matches.
 */
package com.evrafen.rainbow.database.Dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrafen.rainbow.database.Converter.AffairBillingConverter;
import com.evrafen.rainbow.database.Converter.CustomerConverter;
import com.evrafen.rainbow.database.Converter.DocumentsConverter;
import com.evrafen.rainbow.database.Converter.FurtherInformationConverter;
import com.evrafen.rainbow.database.Converter.InterventionAddressConverter;
import com.evrafen.rainbow.database.Converter.InterventionCategoryConverter;
import com.evrafen.rainbow.database.Converter.StateConverter;
import com.evrafen.rainbow.models.entity.Affair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AffairDao_Impl implements AffairDao {
  /**
   * Every statement, transaction, query and invalidation observer in this class goes through this
   * database; the constructor sets it and it is never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binding logic for Affair; insertAffair is its only
   * user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAffair;

  /**
   * Reusable statement for deleteAll; each acquire must be matched by a release so the compiled
   * statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * State is the one field converted through an instance: toString when binding and fromString
   * when reading. All other converters are called statically.
   */
  private final StateConverter __stateConverter = new StateConverter();

  /**
   * Only builds the statement objects; no SQL runs until a DAO method is called.
   */
  public AffairDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAffair = new EntityInsertionAdapter<Affair>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions: bind must set index 1 for
        // affair_id through 25 for documents in exactly this order, so adding a column means
        // changing this string and every bind index after it. OR REPLACE removes a row that
        // clashes on a key before inserting, matching the REPLACE strategy declared on
        // insertAffair.
        return "INSERT OR REPLACE INTO `affair`(`affair_id`,`affair_number`,`affair_state`,`intervention_category`,`customer`,`mission_date`,`first_contact_date`,`recipient_number`,`sinister_number`,`sinister_date`,`insurance`,`insurance_reference`,`expert`,`expert_reference`,`trustee`,`trustee_reference`,`assistance`,`assistance_reference`,`mission_followed`,`is_probe`,`home_type`,`intervention_address`,`affair_billing`,`further_information`,`documents`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Affair value) {
        // The id is a primitive, so it is bound directly with no null branch, whatever getId
        // returns, including 0.
        stmt.bindLong(1, value.getId());
        // Each nullable text field follows this pattern: null is written as SQL NULL and anything
        // else as text, so bindString is never handed null.
        if (value.getAffairNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAffairNumber());
        }
        final String _tmp;
        // The converter turns the state into text first, and its result, null or not, decides
        // between NULL and a string for column 3.
        _tmp = __stateConverter.toString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        // Category, customer and later the address, billing, further information and documents are
        // each serialized into one text column by their converter; a null result is stored as
        // NULL.
        _tmp_1 = InterventionCategoryConverter.fromInterventionCategoryModel(value.getInterventionCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CustomerConverter.fromCustomerModel(value.getCustomer());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        if (value.getMissionDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMissionDate());
        }
        if (value.getFirstContactDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirstContactDate());
        }
        if (value.getRecipientNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRecipientNumber());
        }
        if (value.getSinisterNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSinisterNumber());
        }
        if (value.getSinisterDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSinisterDate());
        }
        if (value.getInsurance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInsurance());
        }
        if (value.getInsuranceReference() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInsuranceReference());
        }
        if (value.getExpert() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExpert());
        }
        if (value.getExpertReference() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExpertReference());
        }
        if (value.getTrustee() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrustee());
        }
        if (value.getTrusteeReference() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTrusteeReference());
        }
        if (value.getAssistance() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAssistance());
        }
        if (value.getAssistanceReference() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAssistanceReference());
        }
        if (value.getMissionFollowed() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMissionFollowed());
        }
        final int _tmp_3;
        // Booleans are stored as integers: true becomes 1 and false becomes 0 in is_probe.
        _tmp_3 = value.isProbe() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getHomeType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHomeType());
        }
        final String _tmp_4;
        _tmp_4 = InterventionAddressConverter.fromInterventionAddress(value.getInterventionAddress());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = AffairBillingConverter.fromAffairBillingModel(value.getAffairBilling());
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = FurtherInformationConverter.fromFurtherInformation(value.getFurtherInformation());
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_6);
        }
        final String _tmp_7;
        // Documents fill the last placeholder, 25; the number of bound indices must equal the 25
        // question marks in createQuery.
        _tmp_7 = DocumentsConverter.fromDocumentModel(value.getDocuments());
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_7);
        }
      }
    };
    // The delete takes no arguments, so the same compiled statement can be reused on every
    // deleteAll call without rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM affair";
        return _query;
      }
    };
  }

  @Override
  public long insertAffair(Affair affair) {
    // setTransactionSuccessful is reached only when insertAndReturnId returns normally, so an
    // exception skips it and endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written; with the REPLACE statement a clashing
      // row is removed first and the new row's id comes back.
      long _result = __insertionAdapterOfAffair.insertAndReturnId(affair);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction must run even on failure, otherwise the transaction would stay open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared holder whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of affair; the affected-row count this returns is discarded, so callers
      // cannot tell how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Affair>> getAffairs() {
    final String _sql = "SELECT * FROM affair";
    // Acquired once with zero arguments and kept for the life of the LiveData; every recompute
    // reuses it, and it is released only from finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor, so the query stays off the
    // caller's thread; getLiveData exposes the latest list to observers.
    return new ComputableLiveData<List<Affair>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Affair> compute() {
        // The observer is created lazily on the first compute and only once, guarded by the null
        // check; it watches the affair table.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("affair") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to affair, including insertAffair and deleteAll, marks this LiveData
              // stale so compute runs again and a fresh list is posted.
              invalidate();
            }
          };
          // Registered as a weak observer, so the tracker does not keep this LiveData alive on its
          // own.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the shared statement on the executor thread; the cursor is closed in finally even
        // if mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent from
          // the result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("affair_id");
          final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("affair_state");
          final int _cursorIndexOfInterventionCategory = _cursor.getColumnIndexOrThrow("intervention_category");
          final int _cursorIndexOfCustomer = _cursor.getColumnIndexOrThrow("customer");
          final int _cursorIndexOfMissionDate = _cursor.getColumnIndexOrThrow("mission_date");
          final int _cursorIndexOfFirstContactDate = _cursor.getColumnIndexOrThrow("first_contact_date");
          final int _cursorIndexOfRecipientNumber = _cursor.getColumnIndexOrThrow("recipient_number");
          final int _cursorIndexOfSinisterNumber = _cursor.getColumnIndexOrThrow("sinister_number");
          final int _cursorIndexOfSinisterDate = _cursor.getColumnIndexOrThrow("sinister_date");
          final int _cursorIndexOfInsurance = _cursor.getColumnIndexOrThrow("insurance");
          final int _cursorIndexOfInsuranceReference = _cursor.getColumnIndexOrThrow("insurance_reference");
          final int _cursorIndexOfExpert = _cursor.getColumnIndexOrThrow("expert");
          final int _cursorIndexOfExpertReference = _cursor.getColumnIndexOrThrow("expert_reference");
          final int _cursorIndexOfTrustee = _cursor.getColumnIndexOrThrow("trustee");
          final int _cursorIndexOfTrusteeReference = _cursor.getColumnIndexOrThrow("trustee_reference");
          final int _cursorIndexOfAssistance = _cursor.getColumnIndexOrThrow("assistance");
          final int _cursorIndexOfAssistanceReference = _cursor.getColumnIndexOrThrow("assistance_reference");
          final int _cursorIndexOfMissionFollowed = _cursor.getColumnIndexOrThrow("mission_followed");
          final int _cursorIndexOfIsProbe = _cursor.getColumnIndexOrThrow("is_probe");
          final int _cursorIndexOfHomeType = _cursor.getColumnIndexOrThrow("home_type");
          final int _cursorIndexOfInterventionAddress = _cursor.getColumnIndexOrThrow("intervention_address");
          final int _cursorIndexOfAffairBilling = _cursor.getColumnIndexOrThrow("affair_billing");
          final int _cursorIndexOfFurtherInformation = _cursor.getColumnIndexOrThrow("further_information");
          final int _cursorIndexOfDocuments = _cursor.getColumnIndexOrThrow("documents");
          // Sized from the cursor's row count; an empty table yields an empty list, never null.
          final List<Affair> _result = new ArrayList<Affair>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Affair _item;
            // A fresh Affair is built for each row and filled through its setters in the same
            // column order the insert uses.
            _item = new Affair();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpAffairNumber;
            _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
            _item.setAffairNumber(_tmpAffairNumber);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            // State text goes back through the same converter instance that wrote it, so toString
            // and fromString must stay inverse for a state to survive a round trip.
            _item.setState(__stateConverter.fromString(_tmpState));
            // Converted columns are passed to the converters as raw text, including null when the
            // column is NULL; what comes back for null is up to each converter.
            _item.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_cursor.getString(_cursorIndexOfInterventionCategory)));
            _item.setCustomer(CustomerConverter.toCustomerModel(_cursor.getString(_cursorIndexOfCustomer)));
            final String _tmpMissionDate;
            _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
            _item.setMissionDate(_tmpMissionDate);
            final String _tmpFirstContactDate;
            _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
            _item.setFirstContactDate(_tmpFirstContactDate);
            final String _tmpRecipientNumber;
            _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
            _item.setRecipientNumber(_tmpRecipientNumber);
            final String _tmpSinisterNumber;
            _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
            _item.setSinisterNumber(_tmpSinisterNumber);
            final String _tmpSinisterDate;
            _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
            _item.setSinisterDate(_tmpSinisterDate);
            final String _tmpInsurance;
            _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
            _item.setInsurance(_tmpInsurance);
            final String _tmpInsuranceReference;
            _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
            _item.setInsuranceReference(_tmpInsuranceReference);
            final String _tmpExpert;
            _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
            _item.setExpert(_tmpExpert);
            final String _tmpExpertReference;
            _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
            _item.setExpertReference(_tmpExpertReference);
            final String _tmpTrustee;
            _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
            _item.setTrustee(_tmpTrustee);
            final String _tmpTrusteeReference;
            _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
            _item.setTrusteeReference(_tmpTrusteeReference);
            final String _tmpAssistance;
            _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
            _item.setAssistance(_tmpAssistance);
            final String _tmpAssistanceReference;
            _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
            _item.setAssistanceReference(_tmpAssistanceReference);
            final String _tmpMissionFollowed;
            _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
            _item.setMissionFollowed(_tmpMissionFollowed);
            final boolean _tmpIsProbe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsProbe);
            // Any non-zero integer counts as true, so the 1 written by bind reads back as true and
            // 0 as false.
            _tmpIsProbe = _tmp != 0;
            _item.setIsProbe(_tmpIsProbe);
            final String _tmpHomeType;
            _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
            _item.setHomeType(_tmpHomeType);
            _item.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_cursor.getString(_cursorIndexOfInterventionAddress)));
            _item.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_cursor.getString(_cursorIndexOfAffairBilling)));
            _item.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_cursor.getString(_cursorIndexOfFurtherInformation)));
            // Documents are the last column mapped; bind and both readers must cover the same 25
            // columns.
            _item.setDocuments(DocumentsConverter.toDocumentModel(_cursor.getString(_cursorIndexOfDocuments)));
            _result.add(_item);
          }
          // The list is fully built before it is returned; ComputableLiveData then posts it to
          // observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the query object waits until this ComputableLiveData is garbage collected,
      // because the statement must stay usable for every later recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Affair getAffairById(int affairId) {
    // Same columns as getAffairs, narrowed to one affair_id through a bound argument rather than
    // text pasted into the SQL.
    final String _sql = "SELECT * FROM affair WHERE affair_id = ?";
    // Acquired with one argument slot; argument positions start at 1, so affairId is bound at
    // index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, affairId);
    // Runs on the caller's thread and blocks it until the cursor is ready; unlike getAffairs
    // nothing observes the table, so later changes are not reported.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("affair_id");
      final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("affair_state");
      final int _cursorIndexOfInterventionCategory = _cursor.getColumnIndexOrThrow("intervention_category");
      final int _cursorIndexOfCustomer = _cursor.getColumnIndexOrThrow("customer");
      final int _cursorIndexOfMissionDate = _cursor.getColumnIndexOrThrow("mission_date");
      final int _cursorIndexOfFirstContactDate = _cursor.getColumnIndexOrThrow("first_contact_date");
      final int _cursorIndexOfRecipientNumber = _cursor.getColumnIndexOrThrow("recipient_number");
      final int _cursorIndexOfSinisterNumber = _cursor.getColumnIndexOrThrow("sinister_number");
      final int _cursorIndexOfSinisterDate = _cursor.getColumnIndexOrThrow("sinister_date");
      final int _cursorIndexOfInsurance = _cursor.getColumnIndexOrThrow("insurance");
      final int _cursorIndexOfInsuranceReference = _cursor.getColumnIndexOrThrow("insurance_reference");
      final int _cursorIndexOfExpert = _cursor.getColumnIndexOrThrow("expert");
      final int _cursorIndexOfExpertReference = _cursor.getColumnIndexOrThrow("expert_reference");
      final int _cursorIndexOfTrustee = _cursor.getColumnIndexOrThrow("trustee");
      final int _cursorIndexOfTrusteeReference = _cursor.getColumnIndexOrThrow("trustee_reference");
      final int _cursorIndexOfAssistance = _cursor.getColumnIndexOrThrow("assistance");
      final int _cursorIndexOfAssistanceReference = _cursor.getColumnIndexOrThrow("assistance_reference");
      final int _cursorIndexOfMissionFollowed = _cursor.getColumnIndexOrThrow("mission_followed");
      final int _cursorIndexOfIsProbe = _cursor.getColumnIndexOrThrow("is_probe");
      final int _cursorIndexOfHomeType = _cursor.getColumnIndexOrThrow("home_type");
      final int _cursorIndexOfInterventionAddress = _cursor.getColumnIndexOrThrow("intervention_address");
      final int _cursorIndexOfAffairBilling = _cursor.getColumnIndexOrThrow("affair_billing");
      final int _cursorIndexOfFurtherInformation = _cursor.getColumnIndexOrThrow("further_information");
      final int _cursorIndexOfDocuments = _cursor.getColumnIndexOrThrow("documents");
      final Affair _result;
      // Only the first row is mapped; when no row has this affair_id the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Affair();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAffairNumber;
        _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
        _result.setAffairNumber(_tmpAffairNumber);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(__stateConverter.fromString(_tmpState));
        _result.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_cursor.getString(_cursorIndexOfInterventionCategory)));
        _result.setCustomer(CustomerConverter.toCustomerModel(_cursor.getString(_cursorIndexOfCustomer)));
        final String _tmpMissionDate;
        _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
        _result.setMissionDate(_tmpMissionDate);
        final String _tmpFirstContactDate;
        _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
        _result.setFirstContactDate(_tmpFirstContactDate);
        final String _tmpRecipientNumber;
        _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
        _result.setRecipientNumber(_tmpRecipientNumber);
        final String _tmpSinisterNumber;
        _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
        _result.setSinisterNumber(_tmpSinisterNumber);
        final String _tmpSinisterDate;
        _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
        _result.setSinisterDate(_tmpSinisterDate);
        final String _tmpInsurance;
        _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
        _result.setInsurance(_tmpInsurance);
        final String _tmpInsuranceReference;
        _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
        _result.setInsuranceReference(_tmpInsuranceReference);
        final String _tmpExpert;
        _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
        _result.setExpert(_tmpExpert);
        final String _tmpExpertReference;
        _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
        _result.setExpertReference(_tmpExpertReference);
        final String _tmpTrustee;
        _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
        _result.setTrustee(_tmpTrustee);
        final String _tmpTrusteeReference;
        _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
        _result.setTrusteeReference(_tmpTrusteeReference);
        final String _tmpAssistance;
        _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
        _result.setAssistance(_tmpAssistance);
        final String _tmpAssistanceReference;
        _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
        _result.setAssistanceReference(_tmpAssistanceReference);
        final String _tmpMissionFollowed;
        _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
        _result.setMissionFollowed(_tmpMissionFollowed);
        final boolean _tmpIsProbe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsProbe);
        _tmpIsProbe = _tmp != 0;
        _result.setIsProbe(_tmpIsProbe);
        final String _tmpHomeType;
        _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
        _result.setHomeType(_tmpHomeType);
        _result.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_cursor.getString(_cursorIndexOfInterventionAddress)));
        _result.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_cursor.getString(_cursorIndexOfAffairBilling)));
        _result.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_cursor.getString(_cursorIndexOfFurtherInformation)));
        _result.setDocuments(DocumentsConverter.toDocumentModel(_cursor.getString(_cursorIndexOfDocuments)));
      } else {
        // No matching id: callers receive null and must check it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAffairs, the statement is released right after the cursor closes, since nothing
      // reuses it.
      _statement.release();
    }
  }
}
