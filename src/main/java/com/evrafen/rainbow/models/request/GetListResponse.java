/*
 * Response payload holding six reference lists, each read by Gson from the JSON key named in its
 * @SerializedName annotation rather than from the field name. @SerializedName takes precedence
 * over any field naming strategy the Gson instance uses, so these keys stay fixed. A key missing
 * from the JSON leaves its list null, so callers should check before iterating.
 */
package com.evrafen.rainbow.models.request;

import com.google.gson.annotations.SerializedName;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;

import java.util.List;

public class GetListResponse {

    /**
     * Key piece_locate fills the room locations and piece_type fills the room types; the other
     * four keys match their field stems.
     */
    @SerializedName("piece_locate")
    private List<RoomLocation> _roomLocations;

    @SerializedName("piece_type")
    private List<RoomType> _roomTypes;

    @SerializedName("identification")
    private List<Identification> _identification;

    @SerializedName("material")
    private List<Material> _material;

    @SerializedName("service")
    private List<Service> _service;

    @SerializedName("equipment")
    private List<Equipment> _equipment;

    public List<RoomLocation> getRoomLocations() {
        return _roomLocations;
    }

    public void setRoomLocations(List<RoomLocation> _roomLocations) {
        this._roomLocations = _roomLocations;
    }

    public List<RoomType> getRoomTypes() {
        return _roomTypes;
    }

    public void setRoomTypes(List<RoomType> _roomTypes) {
        this._roomTypes = _roomTypes;
    }

    /**
     * The getter and setter names differ here, getIdentifications versus setIdentification, though
     * both act on the identification list.
     */
    public List<Identification> getIdentifications() {
        return _identification;
    }

    public void setIdentification(List<Identification> _identification) {
        this._identification = _identification;
    }

    public List<Material> getMaterials() {
        return _material;
    }

    public void setMaterials(List<Material> _material) {
        this._material = _material;
    }

    public List<Service> getServices() {
        return _service;
    }

    public void setServices(List<Service> _service) {
        this._service = _service;
    }

    public List<Equipment> getEquipments() {
        return _equipment;
    }

    public void setEquipments(List<Equipment> _equipment) {
        this._equipment = _equipment;
    }
}
