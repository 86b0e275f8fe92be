/*
 * Lets an implementing type give its display name as a String.
 */
package com.evrafen.rainbow.interfaces;

public interface Nameable
{
	public String getName();
}
