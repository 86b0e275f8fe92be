/*
 * Records the use of one equipment item on a disaster. It notes whether the item is on site, which
 * equipment is meant (by id or by free text), how many units and an optional estimated time, all
 * through plain accessors.
 */
package com.evrafen.rainbow.models.entity;

import java.io.Serializable;

public class EquipmentService implements Serializable
{
    private int _id;
    private int _disasterId;
    private boolean _onSite;
    private int _equipmentId;
    private String _otherEquipment;
    /**
     * Starts at 1 so a new entry counts one unit. Because the field is boxed, setQuantity(null)
     * leaves it null.
     */
    private Integer _quantity = 1;
    /**
     * Null until set, so a missing time estimate is kept apart from an estimate of zero.
     */
    private Double _estimatedTime;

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

    public boolean isOnSite()
    {
        return _onSite;
    }

    public void setOnSite(boolean onSite)
    {
        _onSite = onSite;
    }

    public int getEquipmentId()
    {
        return _equipmentId;
    }

    public void setEquipmentId(int equipmentId)
    {
        _equipmentId = equipmentId;
    }

    public String getOtherEquipment()
    {
        return _otherEquipment;
    }

    public void setOtherEquipment(String otherEquipment)
    {
        _otherEquipment = otherEquipment;
    }

    public Integer getQuantity()
    {
        return _quantity;
    }

    public void setQuantity(Integer quantity)
    {
        _quantity = quantity;
    }

    public Double getEstimatedTime()
    {
        return _estimatedTime;
    }

    public void setEstimatedTime(Double estimatedTime)
    {
        _estimatedTime = estimatedTime;
    }
}
