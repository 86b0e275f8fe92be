/*
 * Pairs an int id, exposed as Integer for Identifiable, with a name for Nameable.
 */
package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Identifiable;
import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

public class Identification implements Serializable, Nameable, Identifiable<Integer>
{
    private int _id;
    private String _name;

    /**
     * Sets only the name; the id stays 0 until setId is called.
     */
    public Identification(String name) { _name = name; }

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
