/*
 * Lets an implementing type give an int string resource id for lookup.
 */
package com.evrafen.rainbow.interfaces;

public interface Translatable
{
	int getStringResourceId();
}
