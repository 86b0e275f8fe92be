/*
 * An id and a label for an intervention category, with label-based checks for WDR and FDR.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class InterventionCategory implements Serializable {
private int _id;
private String _label;

public int getId() {
return _id;
}

public void setId(int id) {
this._id = id;
}

public String getLabel() {
return _label;
}

public void setLabel(String label) {
this._label = label;
}

/**
 * A case-sensitive substring test: a null label gives false, "wdr" gives false, and "WDR/FDR"
 * makes both checks true.
 */
public boolean isWDR()
{
return this._label != null && this._label.contains("WDR");
}

public boolean isFDR()
{
return this._label != null && this._label.contains("FDR");
}
}
