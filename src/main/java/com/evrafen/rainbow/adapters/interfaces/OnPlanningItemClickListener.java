/*
 * Callbacks for the two clickable areas of a planning item, each given a position.
 */
package com.evrafen.rainbow.adapters.interfaces;

public interface OnPlanningItemClickListener
{
    void clickOnShowDetail(int position);
    void clickOnInfoShowed(int position);
}
