/*
 * Records a furniture item for one disaster, by free-text name and quantity.
 */
package com.evrafen.rainbow.models.entity;

import java.io.Serializable;

public class FurnitureService implements Serializable
{
    private int _id;
    private int _disasterId;
    private String _furniture;
    private Integer _quantity = 1;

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

    public String getFurniture()
    {
        return _furniture;
    }

    public void setFurniture(String furniture)
    {
        _furniture = furniture;
    }

    public Integer getQuantity()
    {
        return _quantity;
    }

    /**
     * Takes a primitive int, so this setter can never make the quantity null, though the getter
     * returns Integer; it starts at 1.
     */
    public void setQuantity(int quantity)
    {
        _quantity = quantity;
    }
}
