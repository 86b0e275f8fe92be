/*
 * Room access to NEW_INTERVENTION rows found by parent_id, either observed as LiveData or read
 * synchronously; inserts use REPLACE so an existing key is overwritten, and deletes take the
 * entity itself.
 */
package com.evrafen.rainbow.database.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evrafen.rainbow.models.entity.NewIntervention;

@Dao
public interface NewInterventionDao {

    @Query("SELECT * FROM NEW_INTERVENTION WHERE parent_id = :parentId")
    LiveData<NewIntervention> getNewInterventionByParentId(int parentId);

    @Query("SELECT * FROM NEW_INTERVENTION WHERE parent_id = :parentId")
    NewIntervention getNewInterventionByParentIdSync(int parentId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNewIntervention(NewIntervention newIntervention);

    @Delete
    void deleteNewIntervention(NewIntervention newIntervention);
}
