/*
 * Exposes an identifier of a caller-chosen type T through getId.
 */
package com.evrafen.rainbow.interfaces;

public interface Identifiable<T>
{
	public T getId();
}
