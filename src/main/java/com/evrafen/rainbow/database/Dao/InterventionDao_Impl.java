/*
 * Stores, updates, deletes and reads intervention rows in a Room database, turning
 * InterventionEntity objects into the 35-column intervention table and back. Writes go through
 * adapters and a shared statement built once in the constructor, and each write runs inside a
 * begin/setSuccessful/end transaction, so an exception rolls it back. Joined reads pair each
 * intervention with its affair and up to two technicians as Intervention objects. They run once on
 * the calling thread, or as LiveData that re-runs the query when the intervention, affair or
 * technician table changes. The two IN-list methods build their SQL on each call, because the
 * placeholder count follows the array length.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrafen.rainbow.database.Converter.AffairBillingConverter;
import com.evrafen.rainbow.database.Converter.ArrayConverter;
import com.evrafen.rainbow.database.Converter.AssechementTypeConverter;
import com.evrafen.rainbow.database.Converter.ClientRoleConverter;
import com.evrafen.rainbow.database.Converter.CustomerConverter;
import com.evrafen.rainbow.database.Converter.DocumentsConverter;
import com.evrafen.rainbow.database.Converter.FurtherInformationConverter;
import com.evrafen.rainbow.database.Converter.InterventionAddressConverter;
import com.evrafen.rainbow.database.Converter.InterventionCategoryConverter;
import com.evrafen.rainbow.database.Converter.InterventionDocToSignConverter;
import com.evrafen.rainbow.database.Converter.InterventionHistoryConverter;
import com.evrafen.rainbow.database.Converter.InterventionStateConverter;
import com.evrafen.rainbow.database.Converter.PassageTypeConverter;
import com.evrafen.rainbow.database.Converter.QuotationTypeConverter;
import com.evrafen.rainbow.database.Converter.StateConverter;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.Affair;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Technician;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Concrete InterventionDao whose every method talks to the RoomDatabase passed to the constructor.
 * The unchecked warning is suppressed for the whole class. Each query method reads columns by name
 * through getColumnIndexOrThrow, so the SQL strings and those lookups must stay in step when a
 * column is renamed. If they drift, the lookup throws IllegalArgumentException at query time
 * rather than at build time.
 */
@SuppressWarnings("unchecked")
public final class InterventionDao_Impl extends InterventionDao {
  /**
   * Database handle shared by every method here. It supplies transactions, compiled statements,
   * the query executor used by the LiveData readers, and the invalidation tracker that tells those
   * readers when to re-query.
   */
  private final RoomDatabase __db;

  /**
   * Reused insert helper built in the constructor. Its createQuery SQL and its bind method must
   * list the 35 columns in the same order, because values are bound by position (1 to 35), not by
   * name.
   */
  private final EntityInsertionAdapter<InterventionEntity> __insertionAdapterOfInterventionEntity;

  /**
   * Reused update helper. Its bind fills the same 35 positions as the insert helper and adds a
   * 36th position for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<InterventionEntity> __updateAdapterOfInterventionEntity;

  /**
   * Shared compiled form of the delete-all statement. deleteAll acquires it for a single execution
   * and gives it back with release, so the same compiled SQL can be reused on later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns the entity's state value into text when binding and back when reading the state column.
   * Binding and reading must use this same converter, or a stored value may not map back to the
   * state it came from.
   */
  private final InterventionStateConverter __interventionStateConverter = new InterventionStateConverter();

  /**
   * Used in both directions for the type_assechement column. A null result from toString is stored
   * as SQL NULL, not as text.
   */
  private final AssechementTypeConverter __assechementTypeConverter = new AssechementTypeConverter();

  /**
   * Turns the measures collection into one string for the column spelled mesures, and back again
   * on read. That spelling is the real column name used in every SQL string and lookup here.
   */
  private final ArrayConverter __arrayConverter = new ArrayConverter();

  /**
   * Converts quotation_type both ways. It is paired with the free-text quotation_comment column,
   * which needs no converter.
   */
  private final QuotationTypeConverter __quotationTypeConverter = new QuotationTypeConverter();

  /**
   * Converts new_passage_type both ways. The new_passage_date next to it stays plain text.
   */
  private final PassageTypeConverter __passageTypeConverter = new PassageTypeConverter();

  /**
   * Converts synthesis_role both ways. Like the other converters, a null from toString makes bind
   * write SQL NULL in place of text.
   */
  private final ClientRoleConverter __clientRoleConverter = new ClientRoleConverter();

  /**
   * Used only when reading the affair's affair_state column in the joined queries. This class
   * never writes affair rows, so this converter is never asked to produce a string.
   */
  private final StateConverter __stateConverter = new StateConverter();

  /**
   * Builds the two entity adapters and the delete-all statement once. They then live as long as
   * this DAO, so each later write reuses the same SQL text and does not rebuild it.
   */
  public InterventionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. Room calls createQuery once to compile the SQL and calls bind
    // for each entity before running the insert.
    this.__insertionAdapterOfInterventionEntity = new EntityInsertionAdapter<InterventionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a constraint, such as a duplicate intervention_id, be
        // skipped silently instead of throwing. The existing row stays untouched, and the insert
        // methods report -1 for that entity.
        return "INSERT OR IGNORE INTO `intervention`(`intervention_id`,`technician_1_id`,`technician_2_id`,`state`,`start_date`,`start_hour`,`end_date`,`end_hour`,`intervention_affair_id`,`type_assechement`,`people_present`,`disorder_comment`,`mesures`,`synthesis_constative`,`synthesis_followed`,`synthesis_quotation`,`quotation_comment`,`quotation_type`,`is_embellishment`,`consumption`,`is_disassembly`,`synthesis_new_passage`,`new_passage_type`,`new_passage_date`,`synthesis_role`,`synthesis_usage`,`synthesis_acheve`,`synthesis_quits`,`synthesis_rate`,`selected_technician`,`history`,`doc_to_sign`,`url`,`is_modified`,`is_validated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterventionEntity value) {
        // The primary key is written from the entity, not left for SQLite to assign, so the stored
        // row keeps the caller's id. The int is widened to the long that bindLong takes.
        stmt.bindLong(1, value.getId());
        // Both technician ids are bound as plain numbers with no null path. Later, the joined
        // queries match these values against technician.technician_id to fill technician 1 and
        // technician 2.
        stmt.bindLong(2, value.getTechnician1Id());
        stmt.bindLong(3, value.getTechnician2Id());
        // The state is converted to text first. The result is null-checked because Android's
        // bindString throws IllegalArgumentException on a null value, so a missing value must be
        // bound with bindNull.
        final String _tmp = __interventionStateConverter.toString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Plain String fields follow the same null check. For example, a null start date becomes
        // SQL NULL, which later keeps the row out of any start_date LIKE ? filter.
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getStartHour() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartHour());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getEndHour() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndHour());
        }
        // The affair id is bound with no null path. The joined reads use an inner JOIN on this
        // value, so an intervention whose affair id has no affair row never shows up in them.
        stmt.bindLong(9, value.getAffairId());
        // Converted enum-like fields share one pattern: convert to a string, then bind NULL or the
        // string.
        final String _tmp_1 = __assechementTypeConverter.toString(value.getTypeAssechement());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getPeoplePresent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPeoplePresent());
        }
        if (value.getDisorderComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisorderComment());
        }
        // The measures collection is flattened into one string through the array converter. A null
        // result means the column holds NULL, not an empty text.
        final String _tmp_2 = __arrayConverter.convertToDatabaseValue(value.getMeasures());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getSynthesisConstative() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSynthesisConstative());
        }
        if (value.getSynthesisFollowed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSynthesisFollowed());
        }
        // Booleans are stored as 1 for true and 0 for false. The readers map any non-zero value
        // back to true, so 1 round-trips to true.
        final int _tmp_3 = value.isSynthesisQuotation() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getQuotationComment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQuotationComment());
        }
        // The quotation type goes through its own converter at position 18, between the quotation
        // comment at 17 and is_embellishment at 19. Any reordering here must be mirrored in the
        // column list of the INSERT.
        final String _tmp_4 = __quotationTypeConverter.toString(value.getQuotationType());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final int _tmp_5 = value.isEmbellishment() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        if (value.getConsumption() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getConsumption());
        }
        // Two booleans in a row, at positions 21 and 22. The values of is_disassembly and
        // synthesis_new_passage must not swap places, since nothing but position ties a value to
        // its column.
        final int _tmp_6 = value.isDisassembly() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7 = value.isSynthesisNewPassage() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final String _tmp_8 = __passageTypeConverter.toString(value.getNewPassageType());
        if (_tmp_8 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_8);
        }
        if (value.getNewPassageDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNewPassageDate());
        }
        // The synthesis role is converted by the instance converter. History and doc_to_sign
        // further down use static converter methods instead.
        final String _tmp_9 = __clientRoleConverter.toString(value.getSynthesisRole());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        // Three synthesis flags, stored at positions 26 to 28 as 1 or 0.
        final int _tmp_10 = value.isSynthesisUsage() ? 1 : 0;
        stmt.bindLong(26, _tmp_10);
        final int _tmp_11 = value.isSynthesisAcheve() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final int _tmp_12 = value.isSynthesisQuits() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        // Rate and selected technician are stored as raw integers with no conversion or null
        // handling.
        stmt.bindLong(29, value.getSynthesisRate());
        stmt.bindLong(30, value.getSelectedTechnician());
        // History is serialized through a static method of its converter. A null result is bound
        // as SQL NULL.
        final String _tmp_13 = InterventionHistoryConverter.fromInterventionHistoryModel(value.getHistory());
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_13);
        }
        // The document-to-sign model is serialized the same way, through a static converter call.
        final String _tmp_14 = InterventionDocToSignConverter.fromDocToSignModel(value.getDocToSign());
        if (_tmp_14 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_14);
        }
        // The url column is plain text and may be NULL.
        if (value.getUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUrl());
        }
        // is_modified and is_validated take the last two positions.
        // getValidatedInterventionsEntitiesToSendSync selects rows where both equal 1, which is
        // exactly what a true value binds to here.
        final int _tmp_15 = value.isModified() ? 1 : 0;
        stmt.bindLong(34, _tmp_15);
        final int _tmp_16 = value.isValidated() ? 1 : 0;
        stmt.bindLong(35, _tmp_16);
      }
    };
    // Anonymous update adapter. Like the insert helper, it is compiled once and bound for each
    // entity.
    this.__updateAdapterOfInterventionEntity = new EntityDeletionOrUpdateAdapter<InterventionEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the entity, keyed by the old intervention_id. OR ABORT
        // makes a constraint failure throw, and since the calling method never marks its
        // transaction successful, that whole call rolls back.
        return "UPDATE OR ABORT `intervention` SET `intervention_id` = ?,`technician_1_id` = ?,`technician_2_id` = ?,`state` = ?,`start_date` = ?,`start_hour` = ?,`end_date` = ?,`end_hour` = ?,`intervention_affair_id` = ?,`type_assechement` = ?,`people_present` = ?,`disorder_comment` = ?,`mesures` = ?,`synthesis_constative` = ?,`synthesis_followed` = ?,`synthesis_quotation` = ?,`quotation_comment` = ?,`quotation_type` = ?,`is_embellishment` = ?,`consumption` = ?,`is_disassembly` = ?,`synthesis_new_passage` = ?,`new_passage_type` = ?,`new_passage_date` = ?,`synthesis_role` = ?,`synthesis_usage` = ?,`synthesis_acheve` = ?,`synthesis_quits` = ?,`synthesis_rate` = ?,`selected_technician` = ?,`history` = ?,`doc_to_sign` = ?,`url` = ?,`is_modified` = ?,`is_validated` = ? WHERE `intervention_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterventionEntity value) {
        // Positions 1 to 35 repeat the insert binding exactly, so a change to one bind method must
        // be copied to the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTechnician1Id());
        stmt.bindLong(3, value.getTechnician2Id());
        // The state conversion is identical to the insert path, so an updated row reads back the
        // same as an inserted one.
        final String _tmp = __interventionStateConverter.toString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getStartHour() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartHour());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getEndHour() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndHour());
        }
        // The affair link can be changed by an update, which moves the intervention under another
        // affair in the joined reads.
        stmt.bindLong(9, value.getAffairId());
        final String _tmp_1 = __assechementTypeConverter.toString(value.getTypeAssechement());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getPeoplePresent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPeoplePresent());
        }
        if (value.getDisorderComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisorderComment());
        }
        // The measures string is rebuilt from the current collection, so the update replaces the
        // whole stored value rather than merging into it.
        final String _tmp_2 = __arrayConverter.convertToDatabaseValue(value.getMeasures());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getSynthesisConstative() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSynthesisConstative());
        }
        if (value.getSynthesisFollowed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSynthesisFollowed());
        }
        // Boolean flags are re-sent as 1 or 0 on every update. A flag left false on the entity
        // clears a stored 1.
        final int _tmp_3 = value.isSynthesisQuotation() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getQuotationComment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQuotationComment());
        }
        final String _tmp_4 = __quotationTypeConverter.toString(value.getQuotationType());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final int _tmp_5 = value.isEmbellishment() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        if (value.getConsumption() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getConsumption());
        }
        final int _tmp_6 = value.isDisassembly() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7 = value.isSynthesisNewPassage() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final String _tmp_8 = __passageTypeConverter.toString(value.getNewPassageType());
        if (_tmp_8 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_8);
        }
        if (value.getNewPassageDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNewPassageDate());
        }
        final String _tmp_9 = __clientRoleConverter.toString(value.getSynthesisRole());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        final int _tmp_10 = value.isSynthesisUsage() ? 1 : 0;
        stmt.bindLong(26, _tmp_10);
        final int _tmp_11 = value.isSynthesisAcheve() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final int _tmp_12 = value.isSynthesisQuits() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        // Rate and selected technician are overwritten unconditionally, like every other column.
        stmt.bindLong(29, value.getSynthesisRate());
        stmt.bindLong(30, value.getSelectedTechnician());
        // History and doc_to_sign are fully re-serialized. Whatever the entity holds replaces the
        // stored text.
        final String _tmp_13 = InterventionHistoryConverter.fromInterventionHistoryModel(value.getHistory());
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_13);
        }
        final String _tmp_14 = InterventionDocToSignConverter.fromDocToSignModel(value.getDocToSign());
        if (_tmp_14 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_14);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUrl());
        }
        // Writing is_modified and is_validated here is how an entity gets into or out of the rows
        // that getValidatedInterventionsEntitiesToSendSync selects.
        final int _tmp_15 = value.isModified() ? 1 : 0;
        stmt.bindLong(34, _tmp_15);
        final int _tmp_16 = value.isValidated() ? 1 : 0;
        stmt.bindLong(35, _tmp_16);
        // The 36th position fills the WHERE clause with the same getId value used at position 1.
        // For example, an entity with id 42 gives SET intervention_id = 42 ... WHERE
        // intervention_id = 42, so an update never changes which row it targets.
        stmt.bindLong(36, value.getId());
      }
    };
    // A shared statement for the delete-all SQL. It is compiled lazily and handed out through
    // acquire and release, so repeated deleteAll calls can reuse the compiled form.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every intervention row is removed. The affair and
        // technician tables are not touched.
        final String _query = "DELETE FROM intervention";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity through the OR IGNORE adapter. Returns the new rowid, or -1 when a conflict
   * made SQLite skip the row.
   */
  @Override
  public long insertIntervention(final InterventionEntity intervention) {
    // Room's beginTransaction nests inside any transaction the caller already holds. In that case
    // this insert commits or rolls back together with the outer work.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity, runs executeInsert and returns its value. Android
      // reports -1 there when no row was written, which is what an ignored conflict produces.
      final long _result = __insertionAdapterOfInterventionEntity.insertAndReturnId(intervention);
      // Marking success before endTransaction is what makes the end commit. If bind or execute
      // throws first, this line is skipped and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction sits in finally, so the transaction is closed on both the normal and the
      // exception path. Leaving it open would keep the database locked for other callers.
      __db.endTransaction();
    }
  }

  /**
   * Inserts many entities in one transaction. Either all non-conflicting rows are written, or none
   * are if an exception escapes.
   */
  @Override
  public List<Long> insertAllInterventions(final List<InterventionEntity> interventions) {
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order, with -1 for each entity skipped by OR
      // IGNORE. For example, inserting ids 5, 6 and 5 gives 5, 6, -1, provided rowid equals
      // intervention_id.
      final List<Long> _result = __insertionAdapterOfInterventionEntity.insertAndReturnIdsList(interventions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row matched by intervention_id and returns how many rows changed. The count is 0
   * when no row has that id, because UPDATE does not insert.
   */
  @Override
  public int updateIntervention(final InterventionEntity intervention) {
    __db.beginTransaction();
    try {
      // The running total starts at 0 and takes the count from handle. handle reports the rows
      // affected by executeUpdateDelete for that one entity.
      int _total = 0;
      _total += __updateAdapterOfInterventionEntity.handle(intervention);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates a list of entities in one transaction and returns the summed count of changed rows. An
   * OR ABORT failure on any entity rolls back the whole batch.
   */
  @Override
  public int updateAllInterventions(final List<InterventionEntity> interventions) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the shared update statement once per entity and adds up the
      // changed-row counts. For example, three entities where one id is missing give a total of 2.
      _total += __updateAdapterOfInterventionEntity.handleMultiple(interventions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the DAO's base-class upsert inside a transaction opened here. Any insert or update method
   * of this class it calls then opens a nested transaction that joins this one, so its writes
   * commit or roll back as a unit.
   */
  @Override
  public boolean upsert(final InterventionEntity intervention) {
    __db.beginTransaction();
    try {
      // The boolean comes straight from the base-class logic. This wrapper adds only the
      // transaction boundary and does not interpret the result.
      final boolean _result = super.upsert(intervention);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapper for the list form. A single outer transaction covers every entity the base-class
   * method processes.
   */
  @Override
  public boolean upsertAllInterventions(final List<InterventionEntity> interventions) {
    __db.beginTransaction();
    try {
      // If the base-class call throws partway through the list, setTransactionSuccessful is never
      // reached. The rows already written in this call are then rolled back.
      final boolean _result = super.upsertAllInterventions(interventions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the intervention table within a transaction.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins. It is handed back in the finally
    // block, so it returns to the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, but this method returns void, so
      // the count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the shared statement is given
      // back even when beginTransaction or the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding every intervention joined to its affair and technicians. It is
   * recomputed on the query executor whenever any of the three tables changes.
   */
  @Override
  public LiveData<List<Intervention>> getInterventions() {
    // The inner JOIN on affair keeps only interventions whose affair id matches an existing
    // affair_id. The LEFT JOINs keep the intervention even when a technician row is missing. The
    // technician columns are aliased t1_ and t2_ because both joins read the same table, and
    // unaliased duplicates could not be told apart by name.
    final String _sql = "SELECT intervention.*, a.*, t1.technician_id AS t1_technician_id, t1.lastname AS t1_lastname, t1.firstname AS t1_firstname, t1.mail AS t1_mail, t2.technician_id AS t2_technician_id, t2.lastname AS t2_lastname, t2.firstname AS t2_firstname, t2.mail AS t2_mail FROM intervention JOIN affair a ON intervention.intervention_affair_id = a.affair_id LEFT JOIN technician t1 ON intervention.technician_1_id = t1.technician_id LEFT JOIN technician t2 ON intervention.technician_2_id = t2.technician_id ";
    // The query has no placeholders, hence 0 arguments. The acquired statement is owned by the
    // LiveData below and reused for every recompute, not released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on Room's query executor, not the calling thread. getLiveData hands observers a
    // LiveData that ComputableLiveData fills with each new result.
    return new ComputableLiveData<List<Intervention>>(__db.getQueryExecutor()) {
      // Held in a field because the tracker registers it only through a weak reference. Without
      // this strong reference the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Intervention> compute() {
        // Registration is deferred to the first compute, so nothing is registered until the
        // LiveData first runs. The null check keeps later recomputes from adding duplicate
        // observers.
        if (_observer == null) {
          // The observer watches all three joined tables, so a change to an affair or technician
          // row refreshes the list as well as a change to an intervention.
          _observer = new InvalidationTracker.Observer("intervention","affair","technician") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the cached list stale and schedules compute again, which re-runs
              // the same bound query and pushes a fresh list.
              invalidate();
            }
          };
          // addWeakObserver lets the tracker drop this observer once the LiveData object is no
          // longer reachable, instead of the tracker keeping it alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on the executor thread. Its cursor is closed in the finally block below
        // on every path.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved by name once per compute, not once per row. getColumnIndexOrThrow
          // throws if the SQL stops producing a column, so a renamed column fails here, before any
          // row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
          final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
          final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
          final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
          final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
          // intervention_affair_id is the same value the join compared with affair_id, so in this
          // result it always equals the affair's id.
          final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
          final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
          final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
          final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
          // The measures column is looked up under its stored name, mesures.
          final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
          final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
          final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
          final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
          final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
          final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
          final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
          final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
          final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
          final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
          final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
          final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
          final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
          final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
          final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
          final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
          final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
          final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
          final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
          // Affair columns come from a.*. Its id and state are named affair_id and affair_state,
          // which keeps them apart from the intervention's intervention_id and state, so each
          // lookup finds one column.
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("affair_id");
          final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
          final int _cursorIndexOfState_1 = _cursor.getColumnIndexOrThrow("affair_state");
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
          // The aliased names from the SELECT list are used here. The t1_ group fills technician 1
          // and the t2_ group below fills technician 2.
          final int _cursorIndexOfTechnicianId = _cursor.getColumnIndexOrThrow("t1_technician_id");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("t1_lastname");
          final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("t1_firstname");
          final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("t1_mail");
          final int _cursorIndexOfTechnicianId_1 = _cursor.getColumnIndexOrThrow("t2_technician_id");
          final int _cursorIndexOfLastName_1 = _cursor.getColumnIndexOrThrow("t2_lastname");
          final int _cursorIndexOfFirstname_1 = _cursor.getColumnIndexOrThrow("t2_firstname");
          final int _cursorIndexOfMail_1 = _cursor.getColumnIndexOrThrow("t2_mail");
          // The list is sized up front from the cursor's row count. getCount may walk the result
          // to count it, but this means the list never has to grow.
          final List<Intervention> _result = new ArrayList<Intervention>(_cursor.getCount());
          // Each row becomes one Intervention. Rows come in whatever order SQLite returns them,
          // because this query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final InterventionEntity _tmpInterventionEntity;
            // The entity is left null only when all 35 intervention columns are NULL. Under this
            // inner JOIN, intervention_affair_id equalled a non-null affair_id, so that column is
            // never NULL and an entity is always built here.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTechnician1Id) && _cursor.isNull(_cursorIndexOfTechnician2Id) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfAffairId) && _cursor.isNull(_cursorIndexOfTypeAssechement) && _cursor.isNull(_cursorIndexOfPeoplePresent) && _cursor.isNull(_cursorIndexOfDisorderComment) && _cursor.isNull(_cursorIndexOfMeasures) && _cursor.isNull(_cursorIndexOfSynthesisConstative) && _cursor.isNull(_cursorIndexOfSynthesisFollowed) && _cursor.isNull(_cursorIndexOfSynthesisQuotation) && _cursor.isNull(_cursorIndexOfQuotationComment) && _cursor.isNull(_cursorIndexOfQuotationType) && _cursor.isNull(_cursorIndexOfIsEmbellishment) && _cursor.isNull(_cursorIndexOfConsumption) && _cursor.isNull(_cursorIndexOfIsDisassembly) && _cursor.isNull(_cursorIndexOfSynthesisNewPassage) && _cursor.isNull(_cursorIndexOfNewPassageType) && _cursor.isNull(_cursorIndexOfNewPassageDate) && _cursor.isNull(_cursorIndexOfSynthesisRole) && _cursor.isNull(_cursorIndexOfSynthesisUsage) && _cursor.isNull(_cursorIndexOfSynthesisAcheve) && _cursor.isNull(_cursorIndexOfSynthesisQuits) && _cursor.isNull(_cursorIndexOfSynthesisRate) && _cursor.isNull(_cursorIndexOfSelectedTechnician) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDocToSign) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIsModified) && _cursor.isNull(_cursorIndexOfIsValidated))) {
              _tmpInterventionEntity = null;
            } else {
              // Fields are copied one by one through setters, using the indexes resolved above.
              _tmpInterventionEntity = new InterventionEntity();
              final int _tmpId;
              // Integer columns are read with getInt and no null check, unlike the object columns.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpInterventionEntity.setId(_tmpId);
              final int _tmpTechnician1Id;
              _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
              _tmpInterventionEntity.setTechnician1Id(_tmpTechnician1Id);
              final int _tmpTechnician2Id;
              _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
              _tmpInterventionEntity.setTechnician2Id(_tmpTechnician2Id);
              final String _tmp;
              // Text columns are read raw, and a NULL comes back as a null String. The converter
              // call then receives that null and decides what the entity holds.
              _tmp = _cursor.getString(_cursorIndexOfState);
              _tmpInterventionEntity.setState(__interventionStateConverter.fromString(_tmp));
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              _tmpInterventionEntity.setStartDate(_tmpStartDate);
              final String _tmpStartHour;
              _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
              _tmpInterventionEntity.setStartHour(_tmpStartHour);
              final String _tmpEndDate;
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              _tmpInterventionEntity.setEndDate(_tmpEndDate);
              final String _tmpEndHour;
              _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
              _tmpInterventionEntity.setEndHour(_tmpEndHour);
              final int _tmpAffairId;
              // The affair id stored on the entity is also the key this row was joined on.
              _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
              _tmpInterventionEntity.setAffairId(_tmpAffairId);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
              // Each converted column goes back through the same converter instance that wrote it,
              // which keeps the read and write formats symmetric.
              _tmpInterventionEntity.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
              final String _tmpPeoplePresent;
              _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
              _tmpInterventionEntity.setPeoplePresent(_tmpPeoplePresent);
              final String _tmpDisorderComment;
              _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
              _tmpInterventionEntity.setDisorderComment(_tmpDisorderComment);
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
              // The mesures string is expanded back into the measures collection through the array
              // converter.
              _tmpInterventionEntity.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
              final String _tmpSynthesisConstative;
              _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
              _tmpInterventionEntity.setSynthesisConstative(_tmpSynthesisConstative);
              final String _tmpSynthesisFollowed;
              _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
              _tmpInterventionEntity.setSynthesisFollowed(_tmpSynthesisFollowed);
              final boolean _tmpSynthesisQuotation;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
              // Any non-zero integer counts as true. Stored values are 1 or 0, but a 2 would also
              // read back as true.
              _tmpSynthesisQuotation = _tmp_3 != 0;
              _tmpInterventionEntity.setSynthesisQuotation(_tmpSynthesisQuotation);
              final String _tmpQuotationComment;
              _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
              _tmpInterventionEntity.setQuotationComment(_tmpQuotationComment);
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
              // The quotation type is rebuilt through its instance converter from the raw text in
              // quotation_type.
              _tmpInterventionEntity.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
              final boolean _tmpIsEmbellishment;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
              _tmpIsEmbellishment = _tmp_5 != 0;
              _tmpInterventionEntity.setIsEmbellishment(_tmpIsEmbellishment);
              final String _tmpConsumption;
              _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
              _tmpInterventionEntity.setConsumption(_tmpConsumption);
              final boolean _tmpIsDisassembly;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
              _tmpIsDisassembly = _tmp_6 != 0;
              _tmpInterventionEntity.setIsDisassembly(_tmpIsDisassembly);
              final boolean _tmpSynthesisNewPassage;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
              _tmpSynthesisNewPassage = _tmp_7 != 0;
              _tmpInterventionEntity.setSynthesisNewPassage(_tmpSynthesisNewPassage);
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
              // new_passage_type and synthesis_role are converted back through their instance
              // converters, as in the bind path.
              _tmpInterventionEntity.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
              final String _tmpNewPassageDate;
              _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
              _tmpInterventionEntity.setNewPassageDate(_tmpNewPassageDate);
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
              _tmpInterventionEntity.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
              final boolean _tmpSynthesisUsage;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
              _tmpSynthesisUsage = _tmp_10 != 0;
              _tmpInterventionEntity.setSynthesisUsage(_tmpSynthesisUsage);
              final boolean _tmpSynthesisAcheve;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
              _tmpSynthesisAcheve = _tmp_11 != 0;
              _tmpInterventionEntity.setSynthesisAcheve(_tmpSynthesisAcheve);
              final boolean _tmpSynthesisQuits;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
              _tmpSynthesisQuits = _tmp_12 != 0;
              _tmpInterventionEntity.setSynthesisQuits(_tmpSynthesisQuits);
              final int _tmpSynthesisRate;
              // Rate and selected technician are read back as plain ints.
              _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
              _tmpInterventionEntity.setSynthesisRate(_tmpSynthesisRate);
              final int _tmpSelectedTechnician;
              _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
              _tmpInterventionEntity.setSelectedTechnician(_tmpSelectedTechnician);
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
              // History is rebuilt through the converter's static method, the counterpart of the
              // static serializer used in bind.
              _tmpInterventionEntity.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
              // doc_to_sign is deserialized the same way.
              _tmpInterventionEntity.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              _tmpInterventionEntity.setUrl(_tmpUrl);
              final boolean _tmpIsModified;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
              // is_modified is read back as a boolean, and is_validated follows with the same
              // rule.
              _tmpIsModified = _tmp_15 != 0;
              _tmpInterventionEntity.setIsModified(_tmpIsModified);
              final boolean _tmpIsValidated;
              final int _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
              _tmpIsValidated = _tmp_16 != 0;
              _tmpInterventionEntity.setIsValidated(_tmpIsValidated);
            }
            // The affair is left null only when all 25 affair columns are NULL. An inner JOIN
            // match needs a non-null affair_id, so this branch is not taken for any row of this
            // query.
            final Affair _tmpAffair;
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAffairNumber) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfInterventionCategory) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfMissionDate) && _cursor.isNull(_cursorIndexOfFirstContactDate) && _cursor.isNull(_cursorIndexOfRecipientNumber) && _cursor.isNull(_cursorIndexOfSinisterNumber) && _cursor.isNull(_cursorIndexOfSinisterDate) && _cursor.isNull(_cursorIndexOfInsurance) && _cursor.isNull(_cursorIndexOfInsuranceReference) && _cursor.isNull(_cursorIndexOfExpert) && _cursor.isNull(_cursorIndexOfExpertReference) && _cursor.isNull(_cursorIndexOfTrustee) && _cursor.isNull(_cursorIndexOfTrusteeReference) && _cursor.isNull(_cursorIndexOfAssistance) && _cursor.isNull(_cursorIndexOfAssistanceReference) && _cursor.isNull(_cursorIndexOfMissionFollowed) && _cursor.isNull(_cursorIndexOfIsProbe) && _cursor.isNull(_cursorIndexOfHomeType) && _cursor.isNull(_cursorIndexOfInterventionAddress) && _cursor.isNull(_cursorIndexOfAffairBilling) && _cursor.isNull(_cursorIndexOfFurtherInformation) && _cursor.isNull(_cursorIndexOfDocuments))) {
              _tmpAffair = null;
            } else {
              // Affair fields are filled one by one with setters, like the entity.
              _tmpAffair = new Affair();
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              _tmpAffair.setId(_tmpId_1);
              final String _tmpAffairNumber;
              _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
              _tmpAffair.setAffairNumber(_tmpAffairNumber);
              final String _tmp_17;
              _tmp_17 = _cursor.getString(_cursorIndexOfState_1);
              // The affair state uses the state converter, which is separate from the
              // intervention-state converter used for the intervention's own state column.
              _tmpAffair.setState(__stateConverter.fromString(_tmp_17));
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfInterventionCategory);
              // The category and customer text columns are turned into model objects through
              // static converter methods.
              _tmpAffair.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_tmp_18));
              final String _tmp_19;
              _tmp_19 = _cursor.getString(_cursorIndexOfCustomer);
              _tmpAffair.setCustomer(CustomerConverter.toCustomerModel(_tmp_19));
              final String _tmpMissionDate;
              _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
              _tmpAffair.setMissionDate(_tmpMissionDate);
              final String _tmpFirstContactDate;
              _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
              _tmpAffair.setFirstContactDate(_tmpFirstContactDate);
              final String _tmpRecipientNumber;
              _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
              _tmpAffair.setRecipientNumber(_tmpRecipientNumber);
              final String _tmpSinisterNumber;
              _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
              _tmpAffair.setSinisterNumber(_tmpSinisterNumber);
              final String _tmpSinisterDate;
              _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
              _tmpAffair.setSinisterDate(_tmpSinisterDate);
              final String _tmpInsurance;
              _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
              _tmpAffair.setInsurance(_tmpInsurance);
              final String _tmpInsuranceReference;
              _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
              _tmpAffair.setInsuranceReference(_tmpInsuranceReference);
              final String _tmpExpert;
              _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
              _tmpAffair.setExpert(_tmpExpert);
              final String _tmpExpertReference;
              _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
              _tmpAffair.setExpertReference(_tmpExpertReference);
              final String _tmpTrustee;
              _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
              _tmpAffair.setTrustee(_tmpTrustee);
              final String _tmpTrusteeReference;
              _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
              _tmpAffair.setTrusteeReference(_tmpTrusteeReference);
              final String _tmpAssistance;
              _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
              _tmpAffair.setAssistance(_tmpAssistance);
              final String _tmpAssistanceReference;
              _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
              _tmpAffair.setAssistanceReference(_tmpAssistanceReference);
              final String _tmpMissionFollowed;
              _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
              _tmpAffair.setMissionFollowed(_tmpMissionFollowed);
              final boolean _tmpIsProbe;
              final int _tmp_20;
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsProbe);
              _tmpIsProbe = _tmp_20 != 0;
              // is_probe follows the same rule as the intervention flags: non-zero means true.
              _tmpAffair.setIsProbe(_tmpIsProbe);
              final String _tmpHomeType;
              _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
              _tmpAffair.setHomeType(_tmpHomeType);
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_cursorIndexOfInterventionAddress);
              // The address, billing, further-information and documents columns are each rebuilt
              // from text through their own static converters.
              _tmpAffair.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_tmp_21));
              final String _tmp_22;
              _tmp_22 = _cursor.getString(_cursorIndexOfAffairBilling);
              _tmpAffair.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_tmp_22));
              final String _tmp_23;
              _tmp_23 = _cursor.getString(_cursorIndexOfFurtherInformation);
              _tmpAffair.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_tmp_23));
              final String _tmp_24;
              _tmp_24 = _cursor.getString(_cursorIndexOfDocuments);
              _tmpAffair.setDocuments(DocumentsConverter.toDocumentModel(_tmp_24));
            }
            // Technician 1 is null when the LEFT JOIN found no technician row, because then all
            // four t1_ columns are NULL. When a match exists, t1_technician_id equals
            // technician_1_id and is non-null, so an object is built.
            final Technician _tmpTechnician;
            if ((_cursor.isNull(_cursorIndexOfTechnicianId) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstname) && _cursor.isNull(_cursorIndexOfMail))) {
              _tmpTechnician = null;
            } else {
              final int _tmpTechnicianId;
              _tmpTechnicianId = _cursor.getInt(_cursorIndexOfTechnicianId);
              final String _tmpLastname;
              _tmpLastname = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpFirstname;
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
              final String _tmpMail;
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
              // Technician is built through its four-argument constructor rather than setters,
              // with the values taken in id, last name, first name, mail order.
              _tmpTechnician = new Technician(_tmpTechnicianId,_tmpLastname,_tmpFirstname,_tmpMail);
            }
            // Technician 2 follows the same rule using the t2_ columns. It is therefore null for
            // any row whose technician_2_id matches no technician.
            final Technician _tmpTechnician_1;
            if ((_cursor.isNull(_cursorIndexOfTechnicianId_1) && _cursor.isNull(_cursorIndexOfLastName_1) && _cursor.isNull(_cursorIndexOfFirstname_1) && _cursor.isNull(_cursorIndexOfMail_1))) {
              _tmpTechnician_1 = null;
            } else {
              final int _tmpTechnicianId_1;
              _tmpTechnicianId_1 = _cursor.getInt(_cursorIndexOfTechnicianId_1);
              final String _tmpLastname_1;
              _tmpLastname_1 = _cursor.getString(_cursorIndexOfLastName_1);
              final String _tmpFirstname_1;
              _tmpFirstname_1 = _cursor.getString(_cursorIndexOfFirstname_1);
              final String _tmpMail_1;
              _tmpMail_1 = _cursor.getString(_cursorIndexOfMail_1);
              _tmpTechnician_1 = new Technician(_tmpTechnicianId_1,_tmpLastname_1,_tmpFirstname_1,_tmpMail_1);
            }
            // The four parts are combined into one Intervention. Any of the two technicians may be
            // null here, while the entity and affair are always set in this query.
            final Intervention _item = new Intervention();
            _item.setInterventionEntity(_tmpInterventionEntity);
            _item.setAffair(_tmpAffair);
            _item.setTechnician1(_tmpTechnician);
            _item.setTechnician2(_tmpTechnician_1);
            _result.add(_item);
          }
          // An empty table yields an empty list, not null, so observers always receive a list.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay usable because every later
          // compute runs it again.
          _cursor.close();
        }
      }

      // The pooled statement is handed back only when this LiveData holder is garbage-collected,
      // since it is needed for as long as recomputes can happen.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable list of one technician's interventions whose start_date matches a LIKE pattern,
   * ordered by start time. It refreshes on changes to any of the three joined tables.
   */
  @Override
  public LiveData<List<Intervention>> getInterventionsByBeginDate(final String date, final int techId) {
    // start_date LIKE ? matches text, so the caller may pass an exact value or a pattern with %
    // and _ wildcards. The technician filter accepts the id in either slot. ORDER BY
    // TIME(start_hour) sorts by SQLite's normalized time, so 08:30 comes before 14:05.
    final String _sql = "SELECT intervention.*, a.*, t1.technician_id AS t1_technician_id, t1.lastname AS t1_lastname, t1.firstname AS t1_firstname, t1.mail AS t1_mail, t2.technician_id AS t2_technician_id, t2.lastname AS t2_lastname, t2.firstname AS t2_firstname, t2.mail AS t2_mail FROM intervention JOIN affair a ON intervention.intervention_affair_id = a.affair_id LEFT JOIN technician t1 ON intervention.technician_1_id = t1.technician_id LEFT JOIN technician t2 ON intervention.technician_2_id = t2.technician_id WHERE start_date LIKE ? AND (intervention.technician_1_id = ? OR intervention.technician_2_id = ?)ORDER BY TIME(start_hour) ASC";
    // Three placeholders: the date pattern and the technician id, which is needed twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null date is bound as SQL NULL. start_date LIKE NULL is never true, so the list is then
    // empty.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The same techId fills positions 2 and 3, one for each side of the OR. For example, techId 7
    // matches rows with technician_1_id = 7 or technician_2_id = 7.
    _argIndex = 2;
    _statement.bindLong(_argIndex, techId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, techId);
    // The bindings above are fixed when this method is called. Every recompute re-runs the query
    // with the same date and technician, so a new filter needs a new LiveData.
    return new ComputableLiveData<List<Intervention>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Intervention> compute() {
        // As in getInterventions, the observer is created and registered only on the first
        // compute.
        if (_observer == null) {
          // All three tables are watched, so renaming a technician refreshes this list too.
          _observer = new InvalidationTracker.Observer("intervention","affair","technician") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The weak registration depends on the _observer field keeping the observer reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run applies the WHERE and ORDER BY, so the list arrives already sorted by start
        // time.
        final Cursor _cursor = __db.query(_statement);
        try {
          // These lookups repeat those of getInterventions and must match the same joined column
          // names.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
          final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
          final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
          final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
          final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
          final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
          final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
          final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
          final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
          final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
          final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
          final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
          final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
          final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
          final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
          final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
          final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
          final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
          final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
          final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
          final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
          final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
          final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
          final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
          final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
          final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
          final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
          final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
          // Affair columns use the same distinct names as in the unfiltered query.
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("affair_id");
          final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
          final int _cursorIndexOfState_1 = _cursor.getColumnIndexOrThrow("affair_state");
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
          // The technician aliases must stay identical to the SELECT list above, or these lookups
          // throw.
          final int _cursorIndexOfTechnicianId = _cursor.getColumnIndexOrThrow("t1_technician_id");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("t1_lastname");
          final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("t1_firstname");
          final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("t1_mail");
          final int _cursorIndexOfTechnicianId_1 = _cursor.getColumnIndexOrThrow("t2_technician_id");
          final int _cursorIndexOfLastName_1 = _cursor.getColumnIndexOrThrow("t2_lastname");
          final int _cursorIndexOfFirstname_1 = _cursor.getColumnIndexOrThrow("t2_firstname");
          final int _cursorIndexOfMail_1 = _cursor.getColumnIndexOrThrow("t2_mail");
          // Results are collected in the cursor's sorted order, which is the order observers
          // receive.
          final List<Intervention> _result = new ArrayList<Intervention>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InterventionEntity _tmpInterventionEntity;
            // A row passing start_date LIKE ? has a non-null start_date, and the inner JOIN also
            // needs a non-null affair id, so this all-NULL test is never true in this query.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTechnician1Id) && _cursor.isNull(_cursorIndexOfTechnician2Id) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfAffairId) && _cursor.isNull(_cursorIndexOfTypeAssechement) && _cursor.isNull(_cursorIndexOfPeoplePresent) && _cursor.isNull(_cursorIndexOfDisorderComment) && _cursor.isNull(_cursorIndexOfMeasures) && _cursor.isNull(_cursorIndexOfSynthesisConstative) && _cursor.isNull(_cursorIndexOfSynthesisFollowed) && _cursor.isNull(_cursorIndexOfSynthesisQuotation) && _cursor.isNull(_cursorIndexOfQuotationComment) && _cursor.isNull(_cursorIndexOfQuotationType) && _cursor.isNull(_cursorIndexOfIsEmbellishment) && _cursor.isNull(_cursorIndexOfConsumption) && _cursor.isNull(_cursorIndexOfIsDisassembly) && _cursor.isNull(_cursorIndexOfSynthesisNewPassage) && _cursor.isNull(_cursorIndexOfNewPassageType) && _cursor.isNull(_cursorIndexOfNewPassageDate) && _cursor.isNull(_cursorIndexOfSynthesisRole) && _cursor.isNull(_cursorIndexOfSynthesisUsage) && _cursor.isNull(_cursorIndexOfSynthesisAcheve) && _cursor.isNull(_cursorIndexOfSynthesisQuits) && _cursor.isNull(_cursorIndexOfSynthesisRate) && _cursor.isNull(_cursorIndexOfSelectedTechnician) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDocToSign) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIsModified) && _cursor.isNull(_cursorIndexOfIsValidated))) {
              _tmpInterventionEntity = null;
            } else {
              // The entity is filled field by field, as in the other joined readers.
              _tmpInterventionEntity = new InterventionEntity();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpInterventionEntity.setId(_tmpId);
              final int _tmpTechnician1Id;
              _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
              _tmpInterventionEntity.setTechnician1Id(_tmpTechnician1Id);
              final int _tmpTechnician2Id;
              _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
              _tmpInterventionEntity.setTechnician2Id(_tmpTechnician2Id);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfState);
              // The state is decoded with the same converter used on write, so the value survives
              // the round trip.
              _tmpInterventionEntity.setState(__interventionStateConverter.fromString(_tmp));
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              _tmpInterventionEntity.setStartDate(_tmpStartDate);
              final String _tmpStartHour;
              _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
              _tmpInterventionEntity.setStartHour(_tmpStartHour);
              final String _tmpEndDate;
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              _tmpInterventionEntity.setEndDate(_tmpEndDate);
              final String _tmpEndHour;
              _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
              _tmpInterventionEntity.setEndHour(_tmpEndHour);
              final int _tmpAffairId;
              _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
              _tmpInterventionEntity.setAffairId(_tmpAffairId);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
              _tmpInterventionEntity.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
              final String _tmpPeoplePresent;
              _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
              _tmpInterventionEntity.setPeoplePresent(_tmpPeoplePresent);
              final String _tmpDisorderComment;
              _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
              _tmpInterventionEntity.setDisorderComment(_tmpDisorderComment);
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
              // The measures collection is rebuilt from the mesures string.
              _tmpInterventionEntity.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
              final String _tmpSynthesisConstative;
              _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
              _tmpInterventionEntity.setSynthesisConstative(_tmpSynthesisConstative);
              final String _tmpSynthesisFollowed;
              _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
              _tmpInterventionEntity.setSynthesisFollowed(_tmpSynthesisFollowed);
              final boolean _tmpSynthesisQuotation;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
              // Flags are decoded as non-zero for true.
              _tmpSynthesisQuotation = _tmp_3 != 0;
              _tmpInterventionEntity.setSynthesisQuotation(_tmpSynthesisQuotation);
              final String _tmpQuotationComment;
              _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
              _tmpInterventionEntity.setQuotationComment(_tmpQuotationComment);
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
              _tmpInterventionEntity.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
              final boolean _tmpIsEmbellishment;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
              _tmpIsEmbellishment = _tmp_5 != 0;
              _tmpInterventionEntity.setIsEmbellishment(_tmpIsEmbellishment);
              final String _tmpConsumption;
              _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
              _tmpInterventionEntity.setConsumption(_tmpConsumption);
              final boolean _tmpIsDisassembly;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
              _tmpIsDisassembly = _tmp_6 != 0;
              _tmpInterventionEntity.setIsDisassembly(_tmpIsDisassembly);
              final boolean _tmpSynthesisNewPassage;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
              _tmpSynthesisNewPassage = _tmp_7 != 0;
              _tmpInterventionEntity.setSynthesisNewPassage(_tmpSynthesisNewPassage);
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
              _tmpInterventionEntity.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
              final String _tmpNewPassageDate;
              _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
              _tmpInterventionEntity.setNewPassageDate(_tmpNewPassageDate);
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
              _tmpInterventionEntity.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
              final boolean _tmpSynthesisUsage;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
              _tmpSynthesisUsage = _tmp_10 != 0;
              _tmpInterventionEntity.setSynthesisUsage(_tmpSynthesisUsage);
              final boolean _tmpSynthesisAcheve;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
              _tmpSynthesisAcheve = _tmp_11 != 0;
              _tmpInterventionEntity.setSynthesisAcheve(_tmpSynthesisAcheve);
              final boolean _tmpSynthesisQuits;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
              _tmpSynthesisQuits = _tmp_12 != 0;
              _tmpInterventionEntity.setSynthesisQuits(_tmpSynthesisQuits);
              final int _tmpSynthesisRate;
              _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
              _tmpInterventionEntity.setSynthesisRate(_tmpSynthesisRate);
              final int _tmpSelectedTechnician;
              _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
              _tmpInterventionEntity.setSelectedTechnician(_tmpSelectedTechnician);
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
              // History and doc_to_sign come back through the static converters.
              _tmpInterventionEntity.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
              _tmpInterventionEntity.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              _tmpInterventionEntity.setUrl(_tmpUrl);
              final boolean _tmpIsModified;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
              _tmpIsModified = _tmp_15 != 0;
              _tmpInterventionEntity.setIsModified(_tmpIsModified);
              final boolean _tmpIsValidated;
              final int _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
              _tmpIsValidated = _tmp_16 != 0;
              _tmpInterventionEntity.setIsValidated(_tmpIsValidated);
            }
            final Affair _tmpAffair;
            // The affair always comes back non-null here, because every returned row satisfied the
            // inner JOIN on affair_id.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAffairNumber) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfInterventionCategory) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfMissionDate) && _cursor.isNull(_cursorIndexOfFirstContactDate) && _cursor.isNull(_cursorIndexOfRecipientNumber) && _cursor.isNull(_cursorIndexOfSinisterNumber) && _cursor.isNull(_cursorIndexOfSinisterDate) && _cursor.isNull(_cursorIndexOfInsurance) && _cursor.isNull(_cursorIndexOfInsuranceReference) && _cursor.isNull(_cursorIndexOfExpert) && _cursor.isNull(_cursorIndexOfExpertReference) && _cursor.isNull(_cursorIndexOfTrustee) && _cursor.isNull(_cursorIndexOfTrusteeReference) && _cursor.isNull(_cursorIndexOfAssistance) && _cursor.isNull(_cursorIndexOfAssistanceReference) && _cursor.isNull(_cursorIndexOfMissionFollowed) && _cursor.isNull(_cursorIndexOfIsProbe) && _cursor.isNull(_cursorIndexOfHomeType) && _cursor.isNull(_cursorIndexOfInterventionAddress) && _cursor.isNull(_cursorIndexOfAffairBilling) && _cursor.isNull(_cursorIndexOfFurtherInformation) && _cursor.isNull(_cursorIndexOfDocuments))) {
              _tmpAffair = null;
            } else {
              _tmpAffair = new Affair();
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              _tmpAffair.setId(_tmpId_1);
              final String _tmpAffairNumber;
              _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
              _tmpAffair.setAffairNumber(_tmpAffairNumber);
              final String _tmp_17;
              _tmp_17 = _cursor.getString(_cursorIndexOfState_1);
              // The affair state uses the state converter, separate from the intervention-state
              // converter.
              _tmpAffair.setState(__stateConverter.fromString(_tmp_17));
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfInterventionCategory);
              _tmpAffair.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_tmp_18));
              final String _tmp_19;
              _tmp_19 = _cursor.getString(_cursorIndexOfCustomer);
              _tmpAffair.setCustomer(CustomerConverter.toCustomerModel(_tmp_19));
              final String _tmpMissionDate;
              _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
              _tmpAffair.setMissionDate(_tmpMissionDate);
              final String _tmpFirstContactDate;
              _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
              _tmpAffair.setFirstContactDate(_tmpFirstContactDate);
              final String _tmpRecipientNumber;
              _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
              _tmpAffair.setRecipientNumber(_tmpRecipientNumber);
              final String _tmpSinisterNumber;
              _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
              _tmpAffair.setSinisterNumber(_tmpSinisterNumber);
              final String _tmpSinisterDate;
              _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
              _tmpAffair.setSinisterDate(_tmpSinisterDate);
              final String _tmpInsurance;
              _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
              _tmpAffair.setInsurance(_tmpInsurance);
              final String _tmpInsuranceReference;
              _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
              _tmpAffair.setInsuranceReference(_tmpInsuranceReference);
              final String _tmpExpert;
              _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
              _tmpAffair.setExpert(_tmpExpert);
              final String _tmpExpertReference;
              _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
              _tmpAffair.setExpertReference(_tmpExpertReference);
              final String _tmpTrustee;
              _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
              _tmpAffair.setTrustee(_tmpTrustee);
              final String _tmpTrusteeReference;
              _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
              _tmpAffair.setTrusteeReference(_tmpTrusteeReference);
              final String _tmpAssistance;
              _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
              _tmpAffair.setAssistance(_tmpAssistance);
              final String _tmpAssistanceReference;
              _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
              _tmpAffair.setAssistanceReference(_tmpAssistanceReference);
              final String _tmpMissionFollowed;
              _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
              _tmpAffair.setMissionFollowed(_tmpMissionFollowed);
              final boolean _tmpIsProbe;
              final int _tmp_20;
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsProbe);
              _tmpIsProbe = _tmp_20 != 0;
              _tmpAffair.setIsProbe(_tmpIsProbe);
              final String _tmpHomeType;
              _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
              _tmpAffair.setHomeType(_tmpHomeType);
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_cursorIndexOfInterventionAddress);
              _tmpAffair.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_tmp_21));
              final String _tmp_22;
              _tmp_22 = _cursor.getString(_cursorIndexOfAffairBilling);
              _tmpAffair.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_tmp_22));
              final String _tmp_23;
              _tmp_23 = _cursor.getString(_cursorIndexOfFurtherInformation);
              _tmpAffair.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_tmp_23));
              final String _tmp_24;
              _tmp_24 = _cursor.getString(_cursorIndexOfDocuments);
              _tmpAffair.setDocuments(DocumentsConverter.toDocumentModel(_tmp_24));
            }
            final Technician _tmpTechnician;
            // Technician 1 is null only when its LEFT JOIN found no row. Because the WHERE already
            // required the technician id in one of the two slots, at least one side matches
            // techId.
            if ((_cursor.isNull(_cursorIndexOfTechnicianId) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstname) && _cursor.isNull(_cursorIndexOfMail))) {
              _tmpTechnician = null;
            } else {
              final int _tmpTechnicianId;
              _tmpTechnicianId = _cursor.getInt(_cursorIndexOfTechnicianId);
              final String _tmpLastname;
              _tmpLastname = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpFirstname;
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
              final String _tmpMail;
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
              _tmpTechnician = new Technician(_tmpTechnicianId,_tmpLastname,_tmpFirstname,_tmpMail);
            }
            final Technician _tmpTechnician_1;
            // Technician 2 is built or left null by the same rule, using the t2_ columns.
            if ((_cursor.isNull(_cursorIndexOfTechnicianId_1) && _cursor.isNull(_cursorIndexOfLastName_1) && _cursor.isNull(_cursorIndexOfFirstname_1) && _cursor.isNull(_cursorIndexOfMail_1))) {
              _tmpTechnician_1 = null;
            } else {
              final int _tmpTechnicianId_1;
              _tmpTechnicianId_1 = _cursor.getInt(_cursorIndexOfTechnicianId_1);
              final String _tmpLastname_1;
              _tmpLastname_1 = _cursor.getString(_cursorIndexOfLastName_1);
              final String _tmpFirstname_1;
              _tmpFirstname_1 = _cursor.getString(_cursorIndexOfFirstname_1);
              final String _tmpMail_1;
              _tmpMail_1 = _cursor.getString(_cursorIndexOfMail_1);
              _tmpTechnician_1 = new Technician(_tmpTechnicianId_1,_tmpLastname_1,_tmpFirstname_1,_tmpMail_1);
            }
            // Each filtered, sorted row becomes one Intervention in the result list.
            final Intervention _item = new Intervention();
            _item.setInterventionEntity(_tmpInterventionEntity);
            _item.setAffair(_tmpAffair);
            _item.setTechnician1(_tmpTechnician);
            _item.setTechnician2(_tmpTechnician_1);
            _result.add(_item);
          }
          // An empty list means no intervention matched both the date pattern and the technician.
          return _result;
        } finally {
          // The cursor is closed after each compute, while the statement stays bound for the next
          // one.
          _cursor.close();
        }
      }

      // The statement is handed back only when this holder is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-off, non-observable read of intervention rows with both flags set, returned as plain
   * entities without joins. It runs on the calling thread, and Room's query method throws
   * IllegalStateException on the main thread unless main-thread queries are allowed for the
   * database.
   */
  @Override
  public List<InterventionEntity> getValidatedInterventionsEntitiesToSendSync() {
    // Only rows where both flags were bound as 1 match. A row with is_modified = 0 is excluded
    // even if it is validated.
    final String _sql = "SELECT * FROM intervention WHERE is_validated = 1 AND is_modified = 1";
    // The statement takes no arguments. Unlike the LiveData readers, it is released in the finally
    // block once this single read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // There is no invalidation tracking, so the list is a snapshot taken at the time of the call.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Lookups cover only the 35 intervention columns, because SELECT * reads this one table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
      final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
      final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
      final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
      final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
      final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
      final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
      final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
      final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
      final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
      final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
      final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
      final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
      final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
      final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
      final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
      final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
      final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
      final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
      final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
      final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
      // Sized from the row count so the list does not grow while rows are added.
      final List<InterventionEntity> _result = new ArrayList<InterventionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InterventionEntity _item;
        // There is no all-NULL check, because every row comes from the table itself, so an entity
        // is always built.
        _item = new InterventionEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTechnician1Id;
        _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
        _item.setTechnician1Id(_tmpTechnician1Id);
        final int _tmpTechnician2Id;
        _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
        _item.setTechnician2Id(_tmpTechnician2Id);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        // State and the other converted columns are decoded exactly as in the joined readers.
        _item.setState(__interventionStateConverter.fromString(_tmp));
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpStartHour;
        _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
        _item.setStartHour(_tmpStartHour);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpEndHour;
        _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
        _item.setEndHour(_tmpEndHour);
        final int _tmpAffairId;
        _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
        _item.setAffairId(_tmpAffairId);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
        _item.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
        final String _tmpPeoplePresent;
        _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
        _item.setPeoplePresent(_tmpPeoplePresent);
        final String _tmpDisorderComment;
        _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
        _item.setDisorderComment(_tmpDisorderComment);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
        // The measures collection is rebuilt from mesures.
        _item.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
        final String _tmpSynthesisConstative;
        _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
        _item.setSynthesisConstative(_tmpSynthesisConstative);
        final String _tmpSynthesisFollowed;
        _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
        _item.setSynthesisFollowed(_tmpSynthesisFollowed);
        final boolean _tmpSynthesisQuotation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
        _tmpSynthesisQuotation = _tmp_3 != 0;
        _item.setSynthesisQuotation(_tmpSynthesisQuotation);
        final String _tmpQuotationComment;
        _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
        _item.setQuotationComment(_tmpQuotationComment);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
        _item.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
        final boolean _tmpIsEmbellishment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
        _tmpIsEmbellishment = _tmp_5 != 0;
        _item.setIsEmbellishment(_tmpIsEmbellishment);
        final String _tmpConsumption;
        _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final boolean _tmpIsDisassembly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
        _tmpIsDisassembly = _tmp_6 != 0;
        _item.setIsDisassembly(_tmpIsDisassembly);
        final boolean _tmpSynthesisNewPassage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
        _tmpSynthesisNewPassage = _tmp_7 != 0;
        _item.setSynthesisNewPassage(_tmpSynthesisNewPassage);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
        _item.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
        final String _tmpNewPassageDate;
        _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
        _item.setNewPassageDate(_tmpNewPassageDate);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
        _item.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
        final boolean _tmpSynthesisUsage;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
        _tmpSynthesisUsage = _tmp_10 != 0;
        _item.setSynthesisUsage(_tmpSynthesisUsage);
        final boolean _tmpSynthesisAcheve;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
        _tmpSynthesisAcheve = _tmp_11 != 0;
        _item.setSynthesisAcheve(_tmpSynthesisAcheve);
        final boolean _tmpSynthesisQuits;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
        _tmpSynthesisQuits = _tmp_12 != 0;
        _item.setSynthesisQuits(_tmpSynthesisQuits);
        final int _tmpSynthesisRate;
        _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
        _item.setSynthesisRate(_tmpSynthesisRate);
        final int _tmpSelectedTechnician;
        _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
        _item.setSelectedTechnician(_tmpSelectedTechnician);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
        _item.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
        _item.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final boolean _tmpIsModified;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
        _tmpIsModified = _tmp_15 != 0;
        // is_modified and is_validated always read back true here, since the WHERE admitted only
        // rows storing 1 in both.
        _item.setIsModified(_tmpIsModified);
        final boolean _tmpIsValidated;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
        _tmpIsValidated = _tmp_16 != 0;
        _item.setIsValidated(_tmpIsValidated);
        _result.add(_item);
      }
      // Returns an empty list, not null, when no row is both modified and validated.
      return _result;
    } finally {
      // The cursor is closed first and the pooled statement is then handed back. Both happen even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable single intervention, joined with its affair and technicians. It emits null while no
   * row has the given id, and refreshes on changes to any of the three tables.
   */
  @Override
  public LiveData<Intervention> getInterventionById(final int id) {
    // This is the joined SELECT of getInterventions, narrowed to one intervention_id. The inner
    // JOIN still hides the intervention when its affair row is missing, which also yields null.
    final String _sql = "SELECT intervention.*, a.*, t1.technician_id AS t1_technician_id, t1.lastname AS t1_lastname, t1.firstname AS t1_firstname, t1.mail AS t1_mail, t2.technician_id AS t2_technician_id, t2.lastname AS t2_lastname, t2.firstname AS t2_firstname, t2.mail AS t2_mail FROM intervention JOIN affair a ON intervention.intervention_affair_id = a.affair_id LEFT JOIN technician t1 ON intervention.technician_1_id = t1.technician_id LEFT JOIN technician t2 ON intervention.technician_2_id = t2.technician_id WHERE intervention.intervention_id = ?";
    // One placeholder, for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is fixed for the life of this LiveData, and every recompute looks up the same
    // intervention.
    _statement.bindLong(_argIndex, id);
    // Typed to a single Intervention, so compute returns one object or null rather than a list.
    return new ComputableLiveData<Intervention>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Intervention compute() {
        // The observer is registered once, on the first compute, as in the list readers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("intervention","affair","technician") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration, with the observer kept reachable by its field.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on the executor thread each time the tables change.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each column is resolved by name once per compute, exactly as in the list queries.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
          final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
          final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
          final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
          final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
          final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
          final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
          final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
          final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
          final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
          final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
          final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
          final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
          final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
          final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
          final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
          final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
          final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
          final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
          final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
          final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
          final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
          final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
          final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
          final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
          final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
          final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
          final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
          final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
          final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
          final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
          // Affair columns are found under their affair_ names.
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("affair_id");
          final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
          final int _cursorIndexOfState_1 = _cursor.getColumnIndexOrThrow("affair_state");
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
          // Technician columns are found under their t1_ and t2_ aliases.
          final int _cursorIndexOfTechnicianId = _cursor.getColumnIndexOrThrow("t1_technician_id");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("t1_lastname");
          final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("t1_firstname");
          final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("t1_mail");
          final int _cursorIndexOfTechnicianId_1 = _cursor.getColumnIndexOrThrow("t2_technician_id");
          final int _cursorIndexOfLastName_1 = _cursor.getColumnIndexOrThrow("t2_lastname");
          final int _cursorIndexOfFirstname_1 = _cursor.getColumnIndexOrThrow("t2_firstname");
          final int _cursorIndexOfMail_1 = _cursor.getColumnIndexOrThrow("t2_mail");
          // Assigned exactly once in each branch below, so it can be final.
          final Intervention _result;
          // Only the first row is read. Any further rows the query might return are ignored.
          if(_cursor.moveToFirst()) {
            final InterventionEntity _tmpInterventionEntity;
            // The WHERE requires intervention_id = ?, which a NULL id cannot satisfy, so a matched
            // row never takes the null branch.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTechnician1Id) && _cursor.isNull(_cursorIndexOfTechnician2Id) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfAffairId) && _cursor.isNull(_cursorIndexOfTypeAssechement) && _cursor.isNull(_cursorIndexOfPeoplePresent) && _cursor.isNull(_cursorIndexOfDisorderComment) && _cursor.isNull(_cursorIndexOfMeasures) && _cursor.isNull(_cursorIndexOfSynthesisConstative) && _cursor.isNull(_cursorIndexOfSynthesisFollowed) && _cursor.isNull(_cursorIndexOfSynthesisQuotation) && _cursor.isNull(_cursorIndexOfQuotationComment) && _cursor.isNull(_cursorIndexOfQuotationType) && _cursor.isNull(_cursorIndexOfIsEmbellishment) && _cursor.isNull(_cursorIndexOfConsumption) && _cursor.isNull(_cursorIndexOfIsDisassembly) && _cursor.isNull(_cursorIndexOfSynthesisNewPassage) && _cursor.isNull(_cursorIndexOfNewPassageType) && _cursor.isNull(_cursorIndexOfNewPassageDate) && _cursor.isNull(_cursorIndexOfSynthesisRole) && _cursor.isNull(_cursorIndexOfSynthesisUsage) && _cursor.isNull(_cursorIndexOfSynthesisAcheve) && _cursor.isNull(_cursorIndexOfSynthesisQuits) && _cursor.isNull(_cursorIndexOfSynthesisRate) && _cursor.isNull(_cursorIndexOfSelectedTechnician) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDocToSign) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIsModified) && _cursor.isNull(_cursorIndexOfIsValidated))) {
              _tmpInterventionEntity = null;
            } else {
              // The entity is filled with setters through the resolved indexes.
              _tmpInterventionEntity = new InterventionEntity();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpInterventionEntity.setId(_tmpId);
              final int _tmpTechnician1Id;
              _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
              _tmpInterventionEntity.setTechnician1Id(_tmpTechnician1Id);
              final int _tmpTechnician2Id;
              _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
              _tmpInterventionEntity.setTechnician2Id(_tmpTechnician2Id);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfState);
              // The state is decoded with the intervention-state converter.
              _tmpInterventionEntity.setState(__interventionStateConverter.fromString(_tmp));
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              _tmpInterventionEntity.setStartDate(_tmpStartDate);
              final String _tmpStartHour;
              _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
              _tmpInterventionEntity.setStartHour(_tmpStartHour);
              final String _tmpEndDate;
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              _tmpInterventionEntity.setEndDate(_tmpEndDate);
              final String _tmpEndHour;
              _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
              _tmpInterventionEntity.setEndHour(_tmpEndHour);
              final int _tmpAffairId;
              _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
              _tmpInterventionEntity.setAffairId(_tmpAffairId);
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
              _tmpInterventionEntity.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
              final String _tmpPeoplePresent;
              _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
              _tmpInterventionEntity.setPeoplePresent(_tmpPeoplePresent);
              final String _tmpDisorderComment;
              _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
              _tmpInterventionEntity.setDisorderComment(_tmpDisorderComment);
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
              // Measures are rebuilt from the mesures text.
              _tmpInterventionEntity.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
              final String _tmpSynthesisConstative;
              _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
              _tmpInterventionEntity.setSynthesisConstative(_tmpSynthesisConstative);
              final String _tmpSynthesisFollowed;
              _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
              _tmpInterventionEntity.setSynthesisFollowed(_tmpSynthesisFollowed);
              final boolean _tmpSynthesisQuotation;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
              // Flags are decoded as non-zero for true.
              _tmpSynthesisQuotation = _tmp_3 != 0;
              _tmpInterventionEntity.setSynthesisQuotation(_tmpSynthesisQuotation);
              final String _tmpQuotationComment;
              _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
              _tmpInterventionEntity.setQuotationComment(_tmpQuotationComment);
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
              _tmpInterventionEntity.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
              final boolean _tmpIsEmbellishment;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
              _tmpIsEmbellishment = _tmp_5 != 0;
              _tmpInterventionEntity.setIsEmbellishment(_tmpIsEmbellishment);
              final String _tmpConsumption;
              _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
              _tmpInterventionEntity.setConsumption(_tmpConsumption);
              final boolean _tmpIsDisassembly;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
              _tmpIsDisassembly = _tmp_6 != 0;
              _tmpInterventionEntity.setIsDisassembly(_tmpIsDisassembly);
              final boolean _tmpSynthesisNewPassage;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
              _tmpSynthesisNewPassage = _tmp_7 != 0;
              _tmpInterventionEntity.setSynthesisNewPassage(_tmpSynthesisNewPassage);
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
              _tmpInterventionEntity.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
              final String _tmpNewPassageDate;
              _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
              _tmpInterventionEntity.setNewPassageDate(_tmpNewPassageDate);
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
              _tmpInterventionEntity.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
              final boolean _tmpSynthesisUsage;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
              _tmpSynthesisUsage = _tmp_10 != 0;
              _tmpInterventionEntity.setSynthesisUsage(_tmpSynthesisUsage);
              final boolean _tmpSynthesisAcheve;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
              _tmpSynthesisAcheve = _tmp_11 != 0;
              _tmpInterventionEntity.setSynthesisAcheve(_tmpSynthesisAcheve);
              final boolean _tmpSynthesisQuits;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
              _tmpSynthesisQuits = _tmp_12 != 0;
              _tmpInterventionEntity.setSynthesisQuits(_tmpSynthesisQuits);
              final int _tmpSynthesisRate;
              _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
              _tmpInterventionEntity.setSynthesisRate(_tmpSynthesisRate);
              final int _tmpSelectedTechnician;
              _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
              _tmpInterventionEntity.setSelectedTechnician(_tmpSelectedTechnician);
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
              // History and doc_to_sign are rebuilt through the static converters.
              _tmpInterventionEntity.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
              _tmpInterventionEntity.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              _tmpInterventionEntity.setUrl(_tmpUrl);
              final boolean _tmpIsModified;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
              _tmpIsModified = _tmp_15 != 0;
              _tmpInterventionEntity.setIsModified(_tmpIsModified);
              final boolean _tmpIsValidated;
              final int _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
              _tmpIsValidated = _tmp_16 != 0;
              _tmpInterventionEntity.setIsValidated(_tmpIsValidated);
            }
            final Affair _tmpAffair;
            // The affair is always non-null for a matched row, because of the inner JOIN.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAffairNumber) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfInterventionCategory) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfMissionDate) && _cursor.isNull(_cursorIndexOfFirstContactDate) && _cursor.isNull(_cursorIndexOfRecipientNumber) && _cursor.isNull(_cursorIndexOfSinisterNumber) && _cursor.isNull(_cursorIndexOfSinisterDate) && _cursor.isNull(_cursorIndexOfInsurance) && _cursor.isNull(_cursorIndexOfInsuranceReference) && _cursor.isNull(_cursorIndexOfExpert) && _cursor.isNull(_cursorIndexOfExpertReference) && _cursor.isNull(_cursorIndexOfTrustee) && _cursor.isNull(_cursorIndexOfTrusteeReference) && _cursor.isNull(_cursorIndexOfAssistance) && _cursor.isNull(_cursorIndexOfAssistanceReference) && _cursor.isNull(_cursorIndexOfMissionFollowed) && _cursor.isNull(_cursorIndexOfIsProbe) && _cursor.isNull(_cursorIndexOfHomeType) && _cursor.isNull(_cursorIndexOfInterventionAddress) && _cursor.isNull(_cursorIndexOfAffairBilling) && _cursor.isNull(_cursorIndexOfFurtherInformation) && _cursor.isNull(_cursorIndexOfDocuments))) {
              _tmpAffair = null;
            } else {
              _tmpAffair = new Affair();
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              _tmpAffair.setId(_tmpId_1);
              final String _tmpAffairNumber;
              _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
              _tmpAffair.setAffairNumber(_tmpAffairNumber);
              final String _tmp_17;
              _tmp_17 = _cursor.getString(_cursorIndexOfState_1);
              // The affair state is decoded with the state converter.
              _tmpAffair.setState(__stateConverter.fromString(_tmp_17));
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfInterventionCategory);
              _tmpAffair.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_tmp_18));
              final String _tmp_19;
              _tmp_19 = _cursor.getString(_cursorIndexOfCustomer);
              _tmpAffair.setCustomer(CustomerConverter.toCustomerModel(_tmp_19));
              final String _tmpMissionDate;
              _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
              _tmpAffair.setMissionDate(_tmpMissionDate);
              final String _tmpFirstContactDate;
              _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
              _tmpAffair.setFirstContactDate(_tmpFirstContactDate);
              final String _tmpRecipientNumber;
              _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
              _tmpAffair.setRecipientNumber(_tmpRecipientNumber);
              final String _tmpSinisterNumber;
              _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
              _tmpAffair.setSinisterNumber(_tmpSinisterNumber);
              final String _tmpSinisterDate;
              _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
              _tmpAffair.setSinisterDate(_tmpSinisterDate);
              final String _tmpInsurance;
              _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
              _tmpAffair.setInsurance(_tmpInsurance);
              final String _tmpInsuranceReference;
              _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
              _tmpAffair.setInsuranceReference(_tmpInsuranceReference);
              final String _tmpExpert;
              _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
              _tmpAffair.setExpert(_tmpExpert);
              final String _tmpExpertReference;
              _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
              _tmpAffair.setExpertReference(_tmpExpertReference);
              final String _tmpTrustee;
              _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
              _tmpAffair.setTrustee(_tmpTrustee);
              final String _tmpTrusteeReference;
              _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
              _tmpAffair.setTrusteeReference(_tmpTrusteeReference);
              final String _tmpAssistance;
              _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
              _tmpAffair.setAssistance(_tmpAssistance);
              final String _tmpAssistanceReference;
              _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
              _tmpAffair.setAssistanceReference(_tmpAssistanceReference);
              final String _tmpMissionFollowed;
              _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
              _tmpAffair.setMissionFollowed(_tmpMissionFollowed);
              final boolean _tmpIsProbe;
              final int _tmp_20;
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsProbe);
              _tmpIsProbe = _tmp_20 != 0;
              _tmpAffair.setIsProbe(_tmpIsProbe);
              final String _tmpHomeType;
              _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
              _tmpAffair.setHomeType(_tmpHomeType);
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_cursorIndexOfInterventionAddress);
              _tmpAffair.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_tmp_21));
              final String _tmp_22;
              _tmp_22 = _cursor.getString(_cursorIndexOfAffairBilling);
              _tmpAffair.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_tmp_22));
              final String _tmp_23;
              _tmp_23 = _cursor.getString(_cursorIndexOfFurtherInformation);
              _tmpAffair.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_tmp_23));
              final String _tmp_24;
              _tmp_24 = _cursor.getString(_cursorIndexOfDocuments);
              _tmpAffair.setDocuments(DocumentsConverter.toDocumentModel(_tmp_24));
            }
            final Technician _tmpTechnician;
            // Technician 1 is null when technician_1_id points to no technician row.
            if ((_cursor.isNull(_cursorIndexOfTechnicianId) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstname) && _cursor.isNull(_cursorIndexOfMail))) {
              _tmpTechnician = null;
            } else {
              final int _tmpTechnicianId;
              _tmpTechnicianId = _cursor.getInt(_cursorIndexOfTechnicianId);
              final String _tmpLastname;
              _tmpLastname = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpFirstname;
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
              final String _tmpMail;
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
              _tmpTechnician = new Technician(_tmpTechnicianId,_tmpLastname,_tmpFirstname,_tmpMail);
            }
            final Technician _tmpTechnician_1;
            // Technician 2 is null under the same rule, using the t2_ columns.
            if ((_cursor.isNull(_cursorIndexOfTechnicianId_1) && _cursor.isNull(_cursorIndexOfLastName_1) && _cursor.isNull(_cursorIndexOfFirstname_1) && _cursor.isNull(_cursorIndexOfMail_1))) {
              _tmpTechnician_1 = null;
            } else {
              final int _tmpTechnicianId_1;
              _tmpTechnicianId_1 = _cursor.getInt(_cursorIndexOfTechnicianId_1);
              final String _tmpLastname_1;
              _tmpLastname_1 = _cursor.getString(_cursorIndexOfLastName_1);
              final String _tmpFirstname_1;
              _tmpFirstname_1 = _cursor.getString(_cursorIndexOfFirstname_1);
              final String _tmpMail_1;
              _tmpMail_1 = _cursor.getString(_cursorIndexOfMail_1);
              _tmpTechnician_1 = new Technician(_tmpTechnicianId_1,_tmpLastname_1,_tmpFirstname_1,_tmpMail_1);
            }
            // The single result is assembled from the four parts.
            _result = new Intervention();
            _result.setInterventionEntity(_tmpInterventionEntity);
            _result.setAffair(_tmpAffair);
            _result.setTechnician1(_tmpTechnician);
            _result.setTechnician2(_tmpTechnician_1);
          } else {
            // No matching row, either an unknown id or a missing affair, makes the LiveData emit
            // null. Observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound to the id for later
          // recomputes.
          _cursor.close();
        }
      }

      // The id-bound statement goes back to the pool when this holder is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous counterpart of getInterventionById. It runs the same joined query once on the
   * calling thread and returns the Intervention or null, with no change tracking.
   */
  @Override
  public Intervention getInterventionByIdSync(final int id) {
    // The SQL is identical to getInterventionById, so the column lookups below resolve to the same
    // names.
    final String _sql = "SELECT intervention.*, a.*, t1.technician_id AS t1_technician_id, t1.lastname AS t1_lastname, t1.firstname AS t1_firstname, t1.mail AS t1_mail, t2.technician_id AS t2_technician_id, t2.lastname AS t2_lastname, t2.firstname AS t2_firstname, t2.mail AS t2_mail FROM intervention JOIN affair a ON intervention.intervention_affair_id = a.affair_id LEFT JOIN technician t1 ON intervention.technician_1_id = t1.technician_id LEFT JOIN technician t2 ON intervention.technician_2_id = t2.technician_id WHERE intervention.intervention_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound at position 1 as a long.
    _statement.bindLong(_argIndex, id);
    // This runs on the caller's thread, so Room's main-thread check applies as in the other
    // synchronous reads.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Lookups match the joined column set of the observable version.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
      final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
      final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
      final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
      final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
      final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
      final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
      final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
      final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
      final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
      final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
      final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
      final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
      final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
      final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
      final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
      final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
      final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
      final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
      final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
      final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("affair_id");
      final int _cursorIndexOfAffairNumber = _cursor.getColumnIndexOrThrow("affair_number");
      final int _cursorIndexOfState_1 = _cursor.getColumnIndexOrThrow("affair_state");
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
      final int _cursorIndexOfTechnicianId = _cursor.getColumnIndexOrThrow("t1_technician_id");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("t1_lastname");
      final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("t1_firstname");
      final int _cursorIndexOfMail = _cursor.getColumnIndexOrThrow("t1_mail");
      final int _cursorIndexOfTechnicianId_1 = _cursor.getColumnIndexOrThrow("t2_technician_id");
      final int _cursorIndexOfLastName_1 = _cursor.getColumnIndexOrThrow("t2_lastname");
      final int _cursorIndexOfFirstname_1 = _cursor.getColumnIndexOrThrow("t2_firstname");
      final int _cursorIndexOfMail_1 = _cursor.getColumnIndexOrThrow("t2_mail");
      final Intervention _result;
      // Only the first row counts. Without one, the method returns null.
      if(_cursor.moveToFirst()) {
        final InterventionEntity _tmpInterventionEntity;
        // This branch cannot be taken for a matched row, because intervention_id equalled the
        // bound id and so is not NULL.
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTechnician1Id) && _cursor.isNull(_cursorIndexOfTechnician2Id) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfAffairId) && _cursor.isNull(_cursorIndexOfTypeAssechement) && _cursor.isNull(_cursorIndexOfPeoplePresent) && _cursor.isNull(_cursorIndexOfDisorderComment) && _cursor.isNull(_cursorIndexOfMeasures) && _cursor.isNull(_cursorIndexOfSynthesisConstative) && _cursor.isNull(_cursorIndexOfSynthesisFollowed) && _cursor.isNull(_cursorIndexOfSynthesisQuotation) && _cursor.isNull(_cursorIndexOfQuotationComment) && _cursor.isNull(_cursorIndexOfQuotationType) && _cursor.isNull(_cursorIndexOfIsEmbellishment) && _cursor.isNull(_cursorIndexOfConsumption) && _cursor.isNull(_cursorIndexOfIsDisassembly) && _cursor.isNull(_cursorIndexOfSynthesisNewPassage) && _cursor.isNull(_cursorIndexOfNewPassageType) && _cursor.isNull(_cursorIndexOfNewPassageDate) && _cursor.isNull(_cursorIndexOfSynthesisRole) && _cursor.isNull(_cursorIndexOfSynthesisUsage) && _cursor.isNull(_cursorIndexOfSynthesisAcheve) && _cursor.isNull(_cursorIndexOfSynthesisQuits) && _cursor.isNull(_cursorIndexOfSynthesisRate) && _cursor.isNull(_cursorIndexOfSelectedTechnician) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDocToSign) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfIsModified) && _cursor.isNull(_cursorIndexOfIsValidated))) {
          _tmpInterventionEntity = null;
        } else {
          // The entity is filled field by field, as in the observable version.
          _tmpInterventionEntity = new InterventionEntity();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _tmpInterventionEntity.setId(_tmpId);
          final int _tmpTechnician1Id;
          _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
          _tmpInterventionEntity.setTechnician1Id(_tmpTechnician1Id);
          final int _tmpTechnician2Id;
          _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
          _tmpInterventionEntity.setTechnician2Id(_tmpTechnician2Id);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfState);
          // The state is decoded with the intervention-state converter.
          _tmpInterventionEntity.setState(__interventionStateConverter.fromString(_tmp));
          final String _tmpStartDate;
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          _tmpInterventionEntity.setStartDate(_tmpStartDate);
          final String _tmpStartHour;
          _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
          _tmpInterventionEntity.setStartHour(_tmpStartHour);
          final String _tmpEndDate;
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          _tmpInterventionEntity.setEndDate(_tmpEndDate);
          final String _tmpEndHour;
          _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
          _tmpInterventionEntity.setEndHour(_tmpEndHour);
          final int _tmpAffairId;
          _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
          _tmpInterventionEntity.setAffairId(_tmpAffairId);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
          _tmpInterventionEntity.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
          final String _tmpPeoplePresent;
          _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
          _tmpInterventionEntity.setPeoplePresent(_tmpPeoplePresent);
          final String _tmpDisorderComment;
          _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
          _tmpInterventionEntity.setDisorderComment(_tmpDisorderComment);
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
          // Measures are rebuilt from the mesures text.
          _tmpInterventionEntity.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
          final String _tmpSynthesisConstative;
          _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
          _tmpInterventionEntity.setSynthesisConstative(_tmpSynthesisConstative);
          final String _tmpSynthesisFollowed;
          _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
          _tmpInterventionEntity.setSynthesisFollowed(_tmpSynthesisFollowed);
          final boolean _tmpSynthesisQuotation;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
          _tmpSynthesisQuotation = _tmp_3 != 0;
          _tmpInterventionEntity.setSynthesisQuotation(_tmpSynthesisQuotation);
          final String _tmpQuotationComment;
          _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
          _tmpInterventionEntity.setQuotationComment(_tmpQuotationComment);
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
          _tmpInterventionEntity.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
          final boolean _tmpIsEmbellishment;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
          _tmpIsEmbellishment = _tmp_5 != 0;
          _tmpInterventionEntity.setIsEmbellishment(_tmpIsEmbellishment);
          final String _tmpConsumption;
          _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
          _tmpInterventionEntity.setConsumption(_tmpConsumption);
          final boolean _tmpIsDisassembly;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
          _tmpIsDisassembly = _tmp_6 != 0;
          _tmpInterventionEntity.setIsDisassembly(_tmpIsDisassembly);
          final boolean _tmpSynthesisNewPassage;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
          _tmpSynthesisNewPassage = _tmp_7 != 0;
          _tmpInterventionEntity.setSynthesisNewPassage(_tmpSynthesisNewPassage);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
          _tmpInterventionEntity.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
          final String _tmpNewPassageDate;
          _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
          _tmpInterventionEntity.setNewPassageDate(_tmpNewPassageDate);
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
          _tmpInterventionEntity.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
          final boolean _tmpSynthesisUsage;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
          _tmpSynthesisUsage = _tmp_10 != 0;
          _tmpInterventionEntity.setSynthesisUsage(_tmpSynthesisUsage);
          final boolean _tmpSynthesisAcheve;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
          _tmpSynthesisAcheve = _tmp_11 != 0;
          _tmpInterventionEntity.setSynthesisAcheve(_tmpSynthesisAcheve);
          final boolean _tmpSynthesisQuits;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
          _tmpSynthesisQuits = _tmp_12 != 0;
          _tmpInterventionEntity.setSynthesisQuits(_tmpSynthesisQuits);
          final int _tmpSynthesisRate;
          _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
          _tmpInterventionEntity.setSynthesisRate(_tmpSynthesisRate);
          final int _tmpSelectedTechnician;
          _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
          _tmpInterventionEntity.setSelectedTechnician(_tmpSelectedTechnician);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
          _tmpInterventionEntity.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
          final String _tmp_14;
          _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
          _tmpInterventionEntity.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          _tmpInterventionEntity.setUrl(_tmpUrl);
          final boolean _tmpIsModified;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
          _tmpIsModified = _tmp_15 != 0;
          _tmpInterventionEntity.setIsModified(_tmpIsModified);
          final boolean _tmpIsValidated;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
          _tmpIsValidated = _tmp_16 != 0;
          _tmpInterventionEntity.setIsValidated(_tmpIsValidated);
        }
        final Affair _tmpAffair;
        // The affair is non-null whenever a row was found, because of the inner JOIN.
        if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAffairNumber) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfInterventionCategory) && _cursor.isNull(_cursorIndexOfCustomer) && _cursor.isNull(_cursorIndexOfMissionDate) && _cursor.isNull(_cursorIndexOfFirstContactDate) && _cursor.isNull(_cursorIndexOfRecipientNumber) && _cursor.isNull(_cursorIndexOfSinisterNumber) && _cursor.isNull(_cursorIndexOfSinisterDate) && _cursor.isNull(_cursorIndexOfInsurance) && _cursor.isNull(_cursorIndexOfInsuranceReference) && _cursor.isNull(_cursorIndexOfExpert) && _cursor.isNull(_cursorIndexOfExpertReference) && _cursor.isNull(_cursorIndexOfTrustee) && _cursor.isNull(_cursorIndexOfTrusteeReference) && _cursor.isNull(_cursorIndexOfAssistance) && _cursor.isNull(_cursorIndexOfAssistanceReference) && _cursor.isNull(_cursorIndexOfMissionFollowed) && _cursor.isNull(_cursorIndexOfIsProbe) && _cursor.isNull(_cursorIndexOfHomeType) && _cursor.isNull(_cursorIndexOfInterventionAddress) && _cursor.isNull(_cursorIndexOfAffairBilling) && _cursor.isNull(_cursorIndexOfFurtherInformation) && _cursor.isNull(_cursorIndexOfDocuments))) {
          _tmpAffair = null;
        } else {
          // Affair fields are filled with setters.
          _tmpAffair = new Affair();
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          _tmpAffair.setId(_tmpId_1);
          final String _tmpAffairNumber;
          _tmpAffairNumber = _cursor.getString(_cursorIndexOfAffairNumber);
          _tmpAffair.setAffairNumber(_tmpAffairNumber);
          final String _tmp_17;
          _tmp_17 = _cursor.getString(_cursorIndexOfState_1);
          _tmpAffair.setState(__stateConverter.fromString(_tmp_17));
          final String _tmp_18;
          _tmp_18 = _cursor.getString(_cursorIndexOfInterventionCategory);
          _tmpAffair.setInterventionCategory(InterventionCategoryConverter.toInterventionCategoryModel(_tmp_18));
          final String _tmp_19;
          _tmp_19 = _cursor.getString(_cursorIndexOfCustomer);
          _tmpAffair.setCustomer(CustomerConverter.toCustomerModel(_tmp_19));
          final String _tmpMissionDate;
          _tmpMissionDate = _cursor.getString(_cursorIndexOfMissionDate);
          _tmpAffair.setMissionDate(_tmpMissionDate);
          final String _tmpFirstContactDate;
          _tmpFirstContactDate = _cursor.getString(_cursorIndexOfFirstContactDate);
          _tmpAffair.setFirstContactDate(_tmpFirstContactDate);
          final String _tmpRecipientNumber;
          _tmpRecipientNumber = _cursor.getString(_cursorIndexOfRecipientNumber);
          _tmpAffair.setRecipientNumber(_tmpRecipientNumber);
          final String _tmpSinisterNumber;
          _tmpSinisterNumber = _cursor.getString(_cursorIndexOfSinisterNumber);
          _tmpAffair.setSinisterNumber(_tmpSinisterNumber);
          final String _tmpSinisterDate;
          _tmpSinisterDate = _cursor.getString(_cursorIndexOfSinisterDate);
          _tmpAffair.setSinisterDate(_tmpSinisterDate);
          final String _tmpInsurance;
          _tmpInsurance = _cursor.getString(_cursorIndexOfInsurance);
          _tmpAffair.setInsurance(_tmpInsurance);
          final String _tmpInsuranceReference;
          _tmpInsuranceReference = _cursor.getString(_cursorIndexOfInsuranceReference);
          _tmpAffair.setInsuranceReference(_tmpInsuranceReference);
          final String _tmpExpert;
          _tmpExpert = _cursor.getString(_cursorIndexOfExpert);
          _tmpAffair.setExpert(_tmpExpert);
          final String _tmpExpertReference;
          _tmpExpertReference = _cursor.getString(_cursorIndexOfExpertReference);
          _tmpAffair.setExpertReference(_tmpExpertReference);
          final String _tmpTrustee;
          _tmpTrustee = _cursor.getString(_cursorIndexOfTrustee);
          _tmpAffair.setTrustee(_tmpTrustee);
          final String _tmpTrusteeReference;
          _tmpTrusteeReference = _cursor.getString(_cursorIndexOfTrusteeReference);
          _tmpAffair.setTrusteeReference(_tmpTrusteeReference);
          final String _tmpAssistance;
          _tmpAssistance = _cursor.getString(_cursorIndexOfAssistance);
          _tmpAffair.setAssistance(_tmpAssistance);
          final String _tmpAssistanceReference;
          _tmpAssistanceReference = _cursor.getString(_cursorIndexOfAssistanceReference);
          _tmpAffair.setAssistanceReference(_tmpAssistanceReference);
          final String _tmpMissionFollowed;
          _tmpMissionFollowed = _cursor.getString(_cursorIndexOfMissionFollowed);
          _tmpAffair.setMissionFollowed(_tmpMissionFollowed);
          final boolean _tmpIsProbe;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsProbe);
          _tmpIsProbe = _tmp_20 != 0;
          _tmpAffair.setIsProbe(_tmpIsProbe);
          final String _tmpHomeType;
          _tmpHomeType = _cursor.getString(_cursorIndexOfHomeType);
          _tmpAffair.setHomeType(_tmpHomeType);
          final String _tmp_21;
          _tmp_21 = _cursor.getString(_cursorIndexOfInterventionAddress);
          _tmpAffair.setInterventionAddress(InterventionAddressConverter.toInterventionAddress(_tmp_21));
          final String _tmp_22;
          _tmp_22 = _cursor.getString(_cursorIndexOfAffairBilling);
          _tmpAffair.setAffairBilling(AffairBillingConverter.toAffairBillingModel(_tmp_22));
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfFurtherInformation);
          _tmpAffair.setFurtherInformation(FurtherInformationConverter.toFurtherInformation(_tmp_23));
          final String _tmp_24;
          _tmp_24 = _cursor.getString(_cursorIndexOfDocuments);
          _tmpAffair.setDocuments(DocumentsConverter.toDocumentModel(_tmp_24));
        }
        final Technician _tmpTechnician;
        // Technician 1 is null only when no technician row matches technician_1_id.
        if ((_cursor.isNull(_cursorIndexOfTechnicianId) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstname) && _cursor.isNull(_cursorIndexOfMail))) {
          _tmpTechnician = null;
        } else {
          final int _tmpTechnicianId;
          _tmpTechnicianId = _cursor.getInt(_cursorIndexOfTechnicianId);
          final String _tmpLastname;
          _tmpLastname = _cursor.getString(_cursorIndexOfLastName);
          final String _tmpFirstname;
          _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
          final String _tmpMail;
          _tmpMail = _cursor.getString(_cursorIndexOfMail);
          _tmpTechnician = new Technician(_tmpTechnicianId,_tmpLastname,_tmpFirstname,_tmpMail);
        }
        final Technician _tmpTechnician_1;
        // Technician 2 is null only when no technician row matches technician_2_id.
        if ((_cursor.isNull(_cursorIndexOfTechnicianId_1) && _cursor.isNull(_cursorIndexOfLastName_1) && _cursor.isNull(_cursorIndexOfFirstname_1) && _cursor.isNull(_cursorIndexOfMail_1))) {
          _tmpTechnician_1 = null;
        } else {
          final int _tmpTechnicianId_1;
          _tmpTechnicianId_1 = _cursor.getInt(_cursorIndexOfTechnicianId_1);
          final String _tmpLastname_1;
          _tmpLastname_1 = _cursor.getString(_cursorIndexOfLastName_1);
          final String _tmpFirstname_1;
          _tmpFirstname_1 = _cursor.getString(_cursorIndexOfFirstname_1);
          final String _tmpMail_1;
          _tmpMail_1 = _cursor.getString(_cursorIndexOfMail_1);
          _tmpTechnician_1 = new Technician(_tmpTechnicianId_1,_tmpLastname_1,_tmpFirstname_1,_tmpMail_1);
        }
        // The single result is assembled from the entity, the affair and the two technicians.
        _result = new Intervention();
        _result.setInterventionEntity(_tmpInterventionEntity);
        _result.setAffair(_tmpAffair);
        _result.setTechnician1(_tmpTechnician);
        _result.setTechnician2(_tmpTechnician_1);
      } else {
        // A null result means either no intervention with that id, or one whose affair row is
        // missing.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a converter throws while the row
      // is read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads one intervention row by id without joins, on the calling thread. Unlike
   * getInterventionByIdSync, it still returns the entity when its affair or technicians are
   * missing.
   */
  @Override
  public InterventionEntity getInterventionEntityByIdSync(final int id) {
    // There is no JOIN, so the result depends only on the intervention table.
    final String _sql = "SELECT * FROM intervention WHERE intervention_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as the single argument.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only intervention columns exist in this result, so only those 35 are looked up.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
      final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
      final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
      final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
      final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
      final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
      final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
      final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
      final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
      final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
      final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
      final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
      final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
      final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
      final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
      final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
      final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
      final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
      final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
      final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
      final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
      final InterventionEntity _result;
      // The id is matched by equality, and only the first row is read if more than one comes back.
      if(_cursor.moveToFirst()) {
        // There is no all-NULL test, because a found row is always turned into an entity.
        _result = new InterventionEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTechnician1Id;
        _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
        _result.setTechnician1Id(_tmpTechnician1Id);
        final int _tmpTechnician2Id;
        _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
        _result.setTechnician2Id(_tmpTechnician2Id);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        // The state is decoded with the intervention-state converter.
        _result.setState(__interventionStateConverter.fromString(_tmp));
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
        _result.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
        final String _tmpPeoplePresent;
        _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
        _result.setPeoplePresent(_tmpPeoplePresent);
        final String _tmpDisorderComment;
        _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
        _result.setDisorderComment(_tmpDisorderComment);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
        // Measures are rebuilt from the mesures text.
        _result.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
        final String _tmpSynthesisConstative;
        _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
        _result.setSynthesisConstative(_tmpSynthesisConstative);
        final String _tmpSynthesisFollowed;
        _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
        _result.setSynthesisFollowed(_tmpSynthesisFollowed);
        final boolean _tmpSynthesisQuotation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
        _tmpSynthesisQuotation = _tmp_3 != 0;
        // Boolean columns are decoded as non-zero for true.
        _result.setSynthesisQuotation(_tmpSynthesisQuotation);
        final String _tmpQuotationComment;
        _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
        _result.setQuotationComment(_tmpQuotationComment);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
        _result.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
        final boolean _tmpIsEmbellishment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
        _tmpIsEmbellishment = _tmp_5 != 0;
        _result.setIsEmbellishment(_tmpIsEmbellishment);
        final String _tmpConsumption;
        _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final boolean _tmpIsDisassembly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
        _tmpIsDisassembly = _tmp_6 != 0;
        _result.setIsDisassembly(_tmpIsDisassembly);
        final boolean _tmpSynthesisNewPassage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
        _tmpSynthesisNewPassage = _tmp_7 != 0;
        _result.setSynthesisNewPassage(_tmpSynthesisNewPassage);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
        _result.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
        final String _tmpNewPassageDate;
        _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
        _result.setNewPassageDate(_tmpNewPassageDate);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
        _result.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
        final boolean _tmpSynthesisUsage;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
        _tmpSynthesisUsage = _tmp_10 != 0;
        _result.setSynthesisUsage(_tmpSynthesisUsage);
        final boolean _tmpSynthesisAcheve;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
        _tmpSynthesisAcheve = _tmp_11 != 0;
        _result.setSynthesisAcheve(_tmpSynthesisAcheve);
        final boolean _tmpSynthesisQuits;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
        _tmpSynthesisQuits = _tmp_12 != 0;
        _result.setSynthesisQuits(_tmpSynthesisQuits);
        final int _tmpSynthesisRate;
        _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
        _result.setSynthesisRate(_tmpSynthesisRate);
        final int _tmpSelectedTechnician;
        _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
        _result.setSelectedTechnician(_tmpSelectedTechnician);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
        // History and doc_to_sign come back through the static converters.
        _result.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
        _result.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final boolean _tmpIsModified;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
        _tmpIsModified = _tmp_15 != 0;
        _result.setIsModified(_tmpIsModified);
        final boolean _tmpIsValidated;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
        _tmpIsValidated = _tmp_16 != 0;
        _result.setIsValidated(_tmpIsValidated);
      } else {
        // Returns null when no row has that id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement handed back on both the success and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Synchronous read of the intervention rows whose ids appear in the array, as bare entities. Ids
   * with no row are simply absent from the result, and the order is whatever SQLite returns, since
   * there is no ORDER BY.
   */
  @Override
  public List<InterventionEntity> getInterventionsInSync(final int[] ids) {
    // The SQL is built per call because the number of placeholders depends on the array length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM intervention WHERE intervention_id IN (");
    // A null array throws NullPointerException here, before any SQL runs.
    final int _inputSize = ids.length;
    // appendPlaceholders writes one comma-separated ? per id. For example, ids {3, 7} give IN
    // (?,?). An empty array gives IN (), which SQLite accepts and which matches no row, so the
    // result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, since the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    // The pooled statement is sized for exactly this many arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order starting at position 1, so {3, 7} binds 3 at 1 and 7 at 2.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The query runs once on the calling thread, with no invalidation tracking.
    final Cursor _cursor = __db.query(_statement);
    try {
      // These lookups cover the plain intervention columns of SELECT *.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("intervention_id");
      final int _cursorIndexOfTechnician1Id = _cursor.getColumnIndexOrThrow("technician_1_id");
      final int _cursorIndexOfTechnician2Id = _cursor.getColumnIndexOrThrow("technician_2_id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfAffairId = _cursor.getColumnIndexOrThrow("intervention_affair_id");
      final int _cursorIndexOfTypeAssechement = _cursor.getColumnIndexOrThrow("type_assechement");
      final int _cursorIndexOfPeoplePresent = _cursor.getColumnIndexOrThrow("people_present");
      final int _cursorIndexOfDisorderComment = _cursor.getColumnIndexOrThrow("disorder_comment");
      final int _cursorIndexOfMeasures = _cursor.getColumnIndexOrThrow("mesures");
      final int _cursorIndexOfSynthesisConstative = _cursor.getColumnIndexOrThrow("synthesis_constative");
      final int _cursorIndexOfSynthesisFollowed = _cursor.getColumnIndexOrThrow("synthesis_followed");
      final int _cursorIndexOfSynthesisQuotation = _cursor.getColumnIndexOrThrow("synthesis_quotation");
      final int _cursorIndexOfQuotationComment = _cursor.getColumnIndexOrThrow("quotation_comment");
      final int _cursorIndexOfQuotationType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfIsEmbellishment = _cursor.getColumnIndexOrThrow("is_embellishment");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfIsDisassembly = _cursor.getColumnIndexOrThrow("is_disassembly");
      final int _cursorIndexOfSynthesisNewPassage = _cursor.getColumnIndexOrThrow("synthesis_new_passage");
      final int _cursorIndexOfNewPassageType = _cursor.getColumnIndexOrThrow("new_passage_type");
      final int _cursorIndexOfNewPassageDate = _cursor.getColumnIndexOrThrow("new_passage_date");
      final int _cursorIndexOfSynthesisRole = _cursor.getColumnIndexOrThrow("synthesis_role");
      final int _cursorIndexOfSynthesisUsage = _cursor.getColumnIndexOrThrow("synthesis_usage");
      final int _cursorIndexOfSynthesisAcheve = _cursor.getColumnIndexOrThrow("synthesis_acheve");
      final int _cursorIndexOfSynthesisQuits = _cursor.getColumnIndexOrThrow("synthesis_quits");
      final int _cursorIndexOfSynthesisRate = _cursor.getColumnIndexOrThrow("synthesis_rate");
      final int _cursorIndexOfSelectedTechnician = _cursor.getColumnIndexOrThrow("selected_technician");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfDocToSign = _cursor.getColumnIndexOrThrow("doc_to_sign");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfIsValidated = _cursor.getColumnIndexOrThrow("is_validated");
      // Duplicate ids in the array do not duplicate rows, because IN tests membership. So {3, 3}
      // returns intervention 3 once.
      final List<InterventionEntity> _result = new ArrayList<InterventionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable of the binding loop above.
        final InterventionEntity _item_1;
        _item_1 = new InterventionEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpTechnician1Id;
        _tmpTechnician1Id = _cursor.getInt(_cursorIndexOfTechnician1Id);
        _item_1.setTechnician1Id(_tmpTechnician1Id);
        final int _tmpTechnician2Id;
        _tmpTechnician2Id = _cursor.getInt(_cursorIndexOfTechnician2Id);
        _item_1.setTechnician2Id(_tmpTechnician2Id);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        // The state is decoded with the same converter used on write.
        _item_1.setState(__interventionStateConverter.fromString(_tmp));
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item_1.setStartDate(_tmpStartDate);
        final String _tmpStartHour;
        _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
        _item_1.setStartHour(_tmpStartHour);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item_1.setEndDate(_tmpEndDate);
        final String _tmpEndHour;
        _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
        _item_1.setEndHour(_tmpEndHour);
        final int _tmpAffairId;
        _tmpAffairId = _cursor.getInt(_cursorIndexOfAffairId);
        _item_1.setAffairId(_tmpAffairId);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTypeAssechement);
        _item_1.setTypeAssechement(__assechementTypeConverter.fromString(_tmp_1));
        final String _tmpPeoplePresent;
        _tmpPeoplePresent = _cursor.getString(_cursorIndexOfPeoplePresent);
        _item_1.setPeoplePresent(_tmpPeoplePresent);
        final String _tmpDisorderComment;
        _tmpDisorderComment = _cursor.getString(_cursorIndexOfDisorderComment);
        _item_1.setDisorderComment(_tmpDisorderComment);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasures);
        // Measures are rebuilt from mesures.
        _item_1.setMeasures(__arrayConverter.convertToEntityProperty(_tmp_2));
        final String _tmpSynthesisConstative;
        _tmpSynthesisConstative = _cursor.getString(_cursorIndexOfSynthesisConstative);
        _item_1.setSynthesisConstative(_tmpSynthesisConstative);
        final String _tmpSynthesisFollowed;
        _tmpSynthesisFollowed = _cursor.getString(_cursorIndexOfSynthesisFollowed);
        _item_1.setSynthesisFollowed(_tmpSynthesisFollowed);
        final boolean _tmpSynthesisQuotation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynthesisQuotation);
        _tmpSynthesisQuotation = _tmp_3 != 0;
        // Flags are decoded as non-zero for true.
        _item_1.setSynthesisQuotation(_tmpSynthesisQuotation);
        final String _tmpQuotationComment;
        _tmpQuotationComment = _cursor.getString(_cursorIndexOfQuotationComment);
        _item_1.setQuotationComment(_tmpQuotationComment);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfQuotationType);
        _item_1.setQuotationType(__quotationTypeConverter.fromString(_tmp_4));
        final boolean _tmpIsEmbellishment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmbellishment);
        _tmpIsEmbellishment = _tmp_5 != 0;
        _item_1.setIsEmbellishment(_tmpIsEmbellishment);
        final String _tmpConsumption;
        _tmpConsumption = _cursor.getString(_cursorIndexOfConsumption);
        _item_1.setConsumption(_tmpConsumption);
        final boolean _tmpIsDisassembly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDisassembly);
        _tmpIsDisassembly = _tmp_6 != 0;
        _item_1.setIsDisassembly(_tmpIsDisassembly);
        final boolean _tmpSynthesisNewPassage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSynthesisNewPassage);
        _tmpSynthesisNewPassage = _tmp_7 != 0;
        _item_1.setSynthesisNewPassage(_tmpSynthesisNewPassage);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfNewPassageType);
        _item_1.setNewPassageType(__passageTypeConverter.fromString(_tmp_8));
        final String _tmpNewPassageDate;
        _tmpNewPassageDate = _cursor.getString(_cursorIndexOfNewPassageDate);
        _item_1.setNewPassageDate(_tmpNewPassageDate);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfSynthesisRole);
        _item_1.setSynthesisRole(__clientRoleConverter.fromString(_tmp_9));
        final boolean _tmpSynthesisUsage;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfSynthesisUsage);
        _tmpSynthesisUsage = _tmp_10 != 0;
        _item_1.setSynthesisUsage(_tmpSynthesisUsage);
        final boolean _tmpSynthesisAcheve;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSynthesisAcheve);
        _tmpSynthesisAcheve = _tmp_11 != 0;
        _item_1.setSynthesisAcheve(_tmpSynthesisAcheve);
        final boolean _tmpSynthesisQuits;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfSynthesisQuits);
        _tmpSynthesisQuits = _tmp_12 != 0;
        _item_1.setSynthesisQuits(_tmpSynthesisQuits);
        final int _tmpSynthesisRate;
        _tmpSynthesisRate = _cursor.getInt(_cursorIndexOfSynthesisRate);
        _item_1.setSynthesisRate(_tmpSynthesisRate);
        final int _tmpSelectedTechnician;
        _tmpSelectedTechnician = _cursor.getInt(_cursorIndexOfSelectedTechnician);
        _item_1.setSelectedTechnician(_tmpSelectedTechnician);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHistory);
        // History and doc_to_sign are rebuilt through the static converters.
        _item_1.setHistory(InterventionHistoryConverter.toInterventionHistoryModel(_tmp_13));
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfDocToSign);
        _item_1.setDocToSign(InterventionDocToSignConverter.toDocToSignModel(_tmp_14));
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item_1.setUrl(_tmpUrl);
        final boolean _tmpIsModified;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsModified);
        _tmpIsModified = _tmp_15 != 0;
        _item_1.setIsModified(_tmpIsModified);
        final boolean _tmpIsValidated;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsValidated);
        _tmpIsValidated = _tmp_16 != 0;
        _item_1.setIsValidated(_tmpIsValidated);
        _result.add(_item_1);
      }
      // Returns an empty list when none of the ids exist.
      return _result;
    } finally {
      // The cursor is closed and the variable-size statement released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the intervention rows whose start_date matches the given LIKE pattern, except those
   * whose id is in the array. It runs in one transaction on the calling thread.
   */
  @Override
  public void deleteInterventionsNotInForBeginDate(final int[] ids, final String beginDate) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The date filter comes first, so its placeholder is position 1 and the ids take positions
    // after it.
    _stringBuilder.append("DELETE FROM intervention WHERE start_date LIKE ");
    _stringBuilder.append("?");
    // NOT IN keeps the listed ids. Every other matching row is deleted.
    _stringBuilder.append(" AND intervention_id NOT IN (");
    // One placeholder per id. With an empty array, NOT IN () is true for every row in SQLite, so
    // all rows matching the date pattern are deleted.
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled directly for this call's SQL text and is not taken from a shared
    // statement, because its shape changes with the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null beginDate binds SQL NULL. start_date LIKE NULL is never true, so nothing is deleted.
    if (beginDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beginDate);
    }
    // Ids are bound from position 2 onward. For example, ids {5, 9} bind 5 at 2 and 9 at 3, after
    // the pattern at 1.
    _argIndex = 2;
    for (int _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The delete runs inside a transaction, so a failure leaves the table as it was.
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. After an exception the delete
      // is rolled back.
      __db.endTransaction();
    }
  }
}
