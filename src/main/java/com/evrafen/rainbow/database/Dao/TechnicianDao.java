/*
 * Declares technician persistence: insert one, clear all, observe the full list as LiveData, and
 * look up one by id.
 */
package com.evrafen.rainbow.database.Dao;

import androidx.lifecycle.LiveData;

import com.evrafen.rainbow.models.entity.Technician;

import java.util.List;

public interface TechnicianDao {

    long insertTechnician(Technician technician);

    void deleteAll();

    LiveData<List<Technician>> getTechnicians();

    Technician getTechnicianById(int technicianId);
}
