/*
 * Holds one temperature and humidity reading as boxed Integers, so a value that was never set
 * reads as null.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class MesureInfo implements Serializable
{
    private Integer _temperature;

    private Integer _humidity;

    public MesureInfo()
    {

    }

    /**
     * Takes humidity before temperature, the reverse of the field order.
     */
    public MesureInfo(int humidity, int temperature)
    {
        _humidity = humidity;
        _temperature = temperature;
    }

    public Integer getHumidity()
    {
        return _humidity;
    }

    public void setHumidity(Integer humidity)
    {
        this._humidity = humidity;
    }

    public Integer getTemperature()
    {
        return _temperature;
    }

    public void setTemperature(Integer temperature)
    {
        this._temperature = temperature;
    }
}
