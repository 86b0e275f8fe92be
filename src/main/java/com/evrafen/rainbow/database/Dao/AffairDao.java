/*
 * Room interface for the AFFAIR table: REPLACE inserts that return the row id, a delete of every
 * row, all rows as observed LiveData, and a blocking lookup of one Affair by affair_id.
 */
package com.evrafen.rainbow.database.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evrafen.rainbow.models.entity.Affair;

import java.util.List;

@Dao
public interface AffairDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAffair(Affair affair);

    @Query("DELETE FROM AFFAIR")
    void deleteAll();

    @Query("SELECT * FROM AFFAIR")
    LiveData<List<Affair>> getAffairs();

    @Query("SELECT * FROM AFFAIR WHERE affair_id = :affairId")
    Affair getAffairById(int affairId);
}
