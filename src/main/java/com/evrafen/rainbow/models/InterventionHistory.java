/*
 * Immutable record of a past intervention, holding its id, a URL and a start date kept as a
 * string, all set once by the constructor.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class InterventionHistory implements Serializable {

    private String _url;
    private String _startDate;
    private int _id;

    /**
     * The arguments come in the order id, url, startDate.
     */
    public InterventionHistory(int id, String url, String startDate)
    {
        _url = url;
        _id = id;
        _startDate = startDate;
    }

    public int getId()
    {
        return _id;
    }

    public String getUrl()
    {
        return _url;
    }

    public String getStartDate()
    {
        return _startDate;
    }
}
