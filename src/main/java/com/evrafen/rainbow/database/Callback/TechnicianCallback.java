/*
 * Callback contract through which technician database work reports a finished insert, one loaded
 * technician or a list of technicians.
 */
package com.evrafen.rainbow.database.Callback;

import com.evrafen.rainbow.models.entity.Technician;

import java.util.List;

public interface TechnicianCallback {

    void onInsertedTechnician();

    void onGetTechnician(Technician technician);

    void onGetTechnicians(List<Technician> technicianList);

}
