/*
 * A single-method functional interface, usable as a lambda, whose validate returns a pass or fail
 * result.
 */
package com.evrafen.rainbow.interfaces;

@FunctionalInterface
public interface Validable
{
	boolean validate();
}
