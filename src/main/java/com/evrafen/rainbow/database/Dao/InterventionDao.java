/*
 * Room access to the INTERVENTION table: rows are written as InterventionEntity and read back
 * either as entities or as Intervention through transactional queries. The upserts first try an
 * insert that ignores conflicts, then update only the rows that clashed, all within one
 * transaction. Other queries filter by begin-date text, user state and server id, and a bulk
 * delete clears rows for a date whose server ids are absent from a given list.
 */
package com.evrafen.rainbow.database.Dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class InterventionDao {

    @Query("DELETE FROM INTERVENTION")
    public abstract void deleteAll();

    /**
     * IGNORE makes a clashing insert return -1 instead of throwing; upsert relies on that value to
     * choose between done and update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertIntervention(InterventionEntity intervention);

    @Update
    public abstract int updateIntervention(InterventionEntity intervention);

    // return true if upsert, false else
    @Transaction
    public boolean upsert(InterventionEntity intervention) {
        long id = insertIntervention(intervention);
        if (id != -1)
            return true;

        // Reached only when the insert was ignored; the update matches on the primary key, so 0
        // changed rows makes upsert return false.
        return updateIntervention(intervention) != 0;
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insertAllInterventions(List<InterventionEntity> interventions);

    @Update
    public abstract int updateAllInterventions(List<InterventionEntity> interventions);

    // return true if upsert, false else
    @Transaction
    public boolean upsertAllInterventions(List<InterventionEntity> interventions) {
        // Room returns one id per element in input order, so ids.get(i) belongs to
        // interventions.get(i); an empty input leaves both lists empty and the method returns
        // true.
        List<Long> ids = insertAllInterventions(interventions);
        List<InterventionEntity> failedInsert = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.get(i);
            if (id == -1) {
                failedInsert.add(interventions.get(i));
            }
        }
        if (failedInsert.isEmpty()) {
            return true;
        }
        // True only when every ignored row was updated; if even one update misses, the call
        // returns false, though the updates that did apply still commit.
        return updateAllInterventions(failedInsert) == failedInsert.size();
    }

    /**
     * The date is matched as a substring anywhere in beginDate, not only as a prefix, and results
     * are sorted by beginDate as text.
     */
    @Transaction
    @Query("SELECT * FROM INTERVENTION WHERE beginDate LIKE '%' || :date || '%' AND userState = :userState ORDER BY beginDate ASC")
    public abstract LiveData<List<Intervention>> getInterventionsByBeginDate(String date, int userState);

    @Transaction
    @Query("SELECT * FROM INTERVENTION WHERE interventionId = :interventionId")
    public abstract Intervention getInterventionByIdSync(int interventionId);

    @Transaction
    @Query("SELECT * FROM INTERVENTION")
    public abstract LiveData<List<Intervention>> getInterventions();

    @Transaction
    @Query("SELECT * FROM INTERVENTION WHERE interventionId = :interventionId")
    public abstract LiveData<Intervention> getInterventionById(int interventionId);

    @Query("SELECT * FROM INTERVENTION WHERE interventionId = :id")
    public abstract InterventionEntity getInterventionEntityByIdSync(int id);

    @Query("SELECT * FROM INTERVENTION WHERE serverInterventionId = -1 AND userState = 3")
    public abstract @NonNull List<InterventionEntity> getValidatedInterventionsEntitiesToSendSync();

    @Query("SELECT * FROM INTERVENTION WHERE serverInterventionId IN (:ids)")
    public abstract @NonNull List<InterventionEntity> getInterventionsInSync(int[] ids);

    /**
     * Deletes only rows whose beginDate starts with dateStr, whose serverInterventionId is not in
     * ids, and whose userState and downloadState both equal 1.
     */
    @Query("DELETE FROM INTERVENTION WHERE serverInterventionId NOT IN (:ids) AND userState = 1 AND downloadState = 1 AND beginDate LIKE :dateStr || '%'")
    public abstract void deleteInterventionsNotInForBeginDate(int[] ids, String dateStr);
}
