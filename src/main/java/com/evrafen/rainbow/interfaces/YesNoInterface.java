/*
 * A pair of callbacks, one for each dialog answer, each given the Android DialogInterface.
 */
package com.evrafen.rainbow.interfaces;

import android.content.DialogInterface;

public interface YesNoInterface
{
	void positiveMethod (DialogInterface dialog);

	void negativeMethod (DialogInterface dialog);
}
