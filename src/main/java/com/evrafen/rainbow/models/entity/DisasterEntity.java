/*
 * Describes one damaged room within an intervention: its room location and type ids, two free-text
 * comments and an optional length, width and height. Besides plain accessors, clone gives a copy
 * that can be edited without touching the original.
 */
package com.evrafen.rainbow.models.entity;

import java.io.Serializable;

public class DisasterEntity implements Serializable, Cloneable
{
    private int _id;
    private int _interventionId;
    private int _roomLocationId;
    private int _roomTypeId;
    /**
     * Both comments start as empty strings rather than null. A new entity can therefore be read
     * without null checks, until a setter stores null.
     */
    private String _comment = "";
    private String _picturesComment = "";
    /**
     * The dimensions are boxed and start as null, so an unmeasured size can be told apart from a
     * measured zero.
     */
    private Double _length;
    private Double _width;
    private Double _height;

    public int getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    public int getInterventionId()
    {
        return _interventionId;
    }

    public void setInterventionId(int interventionId)
    {
        _interventionId = interventionId;
    }

    public String getComment()
    {
        return _comment;
    }

    public void setComment(String comment)
    {
        _comment = comment;
    }

    public int getRoomLocationId()
    {
        return _roomLocationId;
    }

    public void setRoomLocationId(int roomLocationId)
    {
        _roomLocationId = roomLocationId;
    }

    public int getRoomTypeId()
    {
        return _roomTypeId;
    }

    public void setRoomTypeId(int roomTypeId)
    {
        _roomTypeId = roomTypeId;
    }

    public String getPicturesComment()
    {
        return _picturesComment;
    }

    public void setPicturesComment(String picturesComment)
    {
        _picturesComment = picturesComment;
    }

    public Double getLength()
    {
        return _length;
    }

    public void setLength(Double length)
    {
        _length = length;
    }

    public Double getWidth()
    {
        return _width;
    }

    public void setWidth(Double width)
    {
        _width = width;
    }

    public Double getHeight()
    {
        return _height;
    }

    public void setHeight(Double height)
    {
        _height = height;
    }

    @Override
    public DisasterEntity clone() {
        try {
            return (DisasterEntity) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace(System.err);
            return null;
        }
    }
}
