/*
 * Links one disaster to an identification, a material and a service by their integer ids, plus an
 * optional surface. The setters that take an object store only that object's id, never the object
 * itself.
 */
package com.evrafen.rainbow.models.entity;

import java.io.Serializable;

public class BuildingService implements Serializable
{
    private int _id;
    private int _disasterId;
    private int _identificationId;
    private int _materialId;
    private int _serviceId;
    /**
     * Boxed so that a surface can be absent; it stays null until setSurface is called.
     */
    private Integer _surface;

    public int getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    public int getDisasterId()
    {
        return _disasterId;
    }

    public void setDisasterId(int disasterId)
    {
        _disasterId = disasterId;
    }

    public int getIdentificationId() { return _identificationId; }

    public void setIdentificationId(int id) { _identificationId = id; }

    /**
     * Stores the identification's id, or 0 when null is passed, so callers see 0 when there is no
     * identification. setMaterial and setService follow the same rule for their ids.
     */
    public void setIdentification(Identification identification) { _identificationId = (identification != null ? identification.getId() : 0); }

    public int getMaterialId()
    {
        return _materialId;
    }

    public void setMaterialId(int materialId)
    {
        _materialId = materialId;
    }

    public void setMaterial(Material material) { _materialId = (material != null ? material.getId() : 0); }

    public int getServiceId()
    {
        return _serviceId;
    }

    public void setServiceId(int serviceId)
    {
        _serviceId = serviceId;
    }

    public void setService(Service service) { _serviceId = (service != null ? service.getId() : 0); }

    public Integer getSurface()
    {
        return _surface;
    }

    public void setSurface(Integer surface)
    {
        _surface = surface;
    }
}
