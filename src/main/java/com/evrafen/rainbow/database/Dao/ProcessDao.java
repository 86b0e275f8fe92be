package com.evrafen.rainbow.database.Dao;

import androidx.lifecycle.LiveData;

import com.evrafen.rainbow.models.Process;
import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.entity.ProcessType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process and process-type DAO. Abstract methods are implemented by Room; updateSystemProcessTypes
 * combines them.
 */
public abstract class ProcessDao {

    public abstract long[] addAllProcessTypes(List<ProcessType> processTypes);

    public abstract long insertProcessType(ProcessType processType);

    protected abstract int updateProcessTypes(List<ProcessType> processTypes);

    protected abstract int deleteProcessTypes(List<ProcessType> processTypes);

    public abstract LiveData<List<ProcessType>> getProcessTypes();

    public abstract LiveData<List<ProcessType>> getProcessTypesWithCategory(int categoryId);

    protected abstract List<ProcessType> getSystemProcessTypes();

    public abstract LiveData<ProcessType> getProcessTypeById(int processTypeId);


    public abstract LiveData<List<Process>> getProcesses();

    public abstract long insertProcess(ProcessEntity process);

    public abstract LiveData<List<Process>> getProcessesForIntervention(int interventionId);

    public abstract void deleteProcessWithIntervention(int interventionId);

    public abstract void deleteProcessWithId(int processId);

    public abstract List<Process> getProcessesForInterventionSync(int interventionId);

    public abstract LiveData<Process> getProcessById(int processId);

    /**
     * Makes the stored system process types match the given list exactly. Types are matched by
     * getId. Matches are updated in place, new ids are inserted, and stored system types missing
     * from the list are deleted. Each given type is changed: it is flagged as system and, when
     * matched, takes the stored local id.
     */
    public boolean updateSystemProcessTypes(List<ProcessType> processTypes) {
        //Stores the given process types in the database as system process types
        List<ProcessType> systemProcessTypes = getSystemProcessTypes();
        List<ProcessType> toUpdate = new ArrayList<>(); //Process type already in db that will be updated
        List<ProcessType> toInsert = new ArrayList<>(); //Process type that are not in db yet and need to be inserted
        boolean found;

        /*
         *  Checking the process types in the list given as a parameter and :
         *     - if present in db with the same Id then there are update in toUpdate
         *     - if they are not present in db then they are in toInsert (insert for the first time)
         */
        for (ProcessType type : processTypes) {
            found = false;
            type.setIsSystem(true);
            //Check if in database
            for (Iterator<ProcessType> it = systemProcessTypes.iterator(); it.hasNext(); ) {
                ProcessType systemType = it.next();
                if (systemType.getId()
                              .equals(type.getId())) {
                    // Copying the stored local id makes the update hit the existing row instead of
                    // a new one.
                    type.setLocalId(systemType.getLocalId());
                    toUpdate.add(type);
                    found = true;
                    // Removing the match leaves only stale types in the list. It also means a
                    // repeated id in the input is matched once, and later copies go to toInsert.
                    it.remove();
                    break;
                }
            }
            if (!found) {
                toInsert.add(type);
            }
        }
        /*
         * Removing from the db the system process types that are not in the given list
         */
        if (systemProcessTypes.size() > 0) {
            deleteProcessTypes(systemProcessTypes);
        }
        /*
         *  Update the known process types and insert the ones never stored in the database
         */
        int updated = updateProcessTypes(toUpdate);
        long[] inserted = addAllProcessTypes(toInsert);
        // Success is judged on counts only. Example: with 3 to update and 2 to insert, the result
        // is true when at least 3 rows were updated and 2 ids came back.
        return updated >= toUpdate.size() & inserted.length == toInsert.size();
    }

    public abstract void deleteAll();
}
