/*
 * Declares Room queries for disasters and for the lookup tables they draw on: room locations,
 * materials, equipment, room types, identifications and services, plus link rows tying services to
 * equipment, furniture and buildings. Disaster rows are written as DisasterEntity and read back as
 * Disaster through transactional queries, observed as LiveData or read synchronously for one
 * intervention. Lookup tables are filled in bulk with REPLACE inserts and read by id or in full as
 * LiveData. Deletes work by intervention, by disaster id, or by id in each link table.
 */
package com.evrafen.rainbow.database.Dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.DisasterEntity;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;

import java.util.List;

@Dao
public interface DisasterDao {

    /**
     * REPLACE means a DisasterEntity whose key already exists overwrites the stored row; the
     * returned long is the row id written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDisasterEntity(DisasterEntity disaster);

    /**
     * Removes every disaster linked to the intervention; when no row matches, nothing changes and
     * no error is raised.
     */
    @Query("DELETE FROM DISASTER WHERE intervention_id = :interventionId")
    void deleteDisastersWithIntervention(int interventionId);

    @Query("DELETE FROM DISASTER WHERE disasterId = :id")
    void deleteDisasterWithId(int id);

    @Transaction
    @Query("SELECT * FROM DISASTER")
    LiveData<List<Disaster>> getAllDisasters();

    @Transaction
    @Query("SELECT * FROM DISASTER WHERE disasterId = :id")
    LiveData<Disaster> getDisasterById(int id);

    @Transaction
    @Query("SELECT * FROM DISASTER WHERE intervention_id = :interventionId")
    LiveData<List<Disaster>> getDisastersForIntervention(int interventionId);

    @Transaction
    @Query("SELECT * FROM DISASTER WHERE intervention_id = :interventionId")
    @NonNull List<Disaster> getDisastersForInterventionSync(int interventionId);

    /* ROOM LOCATION */

    @Query("SELECT * FROM ROOM_LOCATION WHERE id = :id")
    LiveData<RoomLocation> getRoomLocationById(int id);

    @Query("SELECT * FROM ROOM_LOCATION")
    LiveData<List<RoomLocation>> getRoomLocations();

    /**
     * Despite its general name, this empties only ROOM_LOCATION; the other lookup tables have no
     * delete here.
     */
    @Query("DELETE FROM ROOM_LOCATION")
    void deleteAll();

    /**
     * The returned array holds one row id per list element, in list order; rows with clashing keys
     * are replaced, so sending the same list again refreshes rows rather than duplicating them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllRoomLocations(List<RoomLocation> roomLocations);

    /* MATERIAL */

    @Query("SELECT * FROM MATERIAL WHERE id = :id")
    LiveData<Material> getMaterialById(int id);

    @Query("SELECT * FROM MATERIAL")
    LiveData<List<Material>> getMaterials();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllMaterials(List<Material> materials);

    /* EQUIPMENT */

    @Query("SELECT * FROM EQUIPMENT WHERE id = :id")
    LiveData<Equipment> getEquipmentById(int id);

    @Query("SELECT * FROM EQUIPMENT")
    LiveData<List<Equipment>> getEquipments();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllEquipments(List<Equipment> equipments);

    /* ROOM TYPE */

    @Query("SELECT * FROM ROOM_TYPE WHERE id = :id")
    LiveData<RoomType> getRoomTypeById(int id);

    @Query("SELECT * FROM ROOM_TYPE")
    LiveData<List<RoomType>> getRoomTypes();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllRoomTypes(List<RoomType> roomTypes);

    /* IDENTIFICATION */

    @Query("SELECT * FROM IDENTIFICATION WHERE id = :id")
    LiveData<Identification> getIdentificationById(int id);

    @Query("SELECT * FROM IDENTIFICATION")
    LiveData<List<Identification>> getIdentifications();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllIdentifications(List<Identification> identifications);

    /* SERVICE */

    @Query("SELECT * FROM SERVICE WHERE id = :id")
    LiveData<Service> getServiceById(int id);

    @Query("SELECT * FROM SERVICE")
    LiveData<List<Service>> getServices();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] addAllServices(List<Service> services);

    /**
     * Service link rows are inserted in bulk with REPLACE, like the lookup tables, and each link
     * table has a matching delete by id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertEquipmentServices(List<EquipmentService> equipmentServices);

    /**
     * Removes the EQUIPMENT_SERVICE row with the given id (its callers pass a service's id); the
     * furniture and building deletes below do the same in their tables.
     */
    @Query("DELETE FROM EQUIPMENT_SERVICE WHERE disasterId = :id")
    void deleteEquipmentServiceWithId(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFurnitureServices(List<FurnitureService> furnitureServices);

    @Query("DELETE FROM FURNITURE_SERVICE WHERE disasterId = :id")
    void deleteFurnitureServiceWithId(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertBuildingServices(List<BuildingService> buildingServices);

    @Query("DELETE FROM BUILDING_SERVICE WHERE disasterId = :id")
    void deleteBuildingServiceWithId(int id);
}
