package com.evrafen.rainbow.interfaces;

/**
 * Interface for hygrometric mesure listener
 */
public interface MesureHygroListener
{
	/**
	 * Takes no arguments, so listeners must re-read the mesures themselves.
	 */
	void onMesuresChanged();
}
