/*
 * A callback that receives a chosen time, passed as a String, through onTimeDefined.
 */
package com.evrafen.rainbow.interfaces;

public interface TimePickerListener
{
	void onTimeDefined(String time);
}
