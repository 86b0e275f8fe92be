/*
 * Names a piece of equipment. It holds an int id, exposed as Integer to meet Identifiable, and a
 * name for Nameable.
 */
package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Identifiable;
import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

public class Equipment implements Serializable, Nameable, Identifiable<Integer>
{
    public static final int OTHER = -1;

    private int _id;
    private String _name;

    /**
     * Sets only the name; the id stays 0 until setId is called.
     */
    public Equipment(String name) { _name = name; }

    @Override
    public Integer getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    @Override
    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
