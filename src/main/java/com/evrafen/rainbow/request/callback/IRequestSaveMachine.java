/*
 * Receives the machine-save outcome, redirect choice, message and error-display flag.
 */
package com.evrafen.rainbow.request.callback;

public interface IRequestSaveMachine {
    void callbackSaveSuccess(boolean pIsSaved, boolean pRedirectToIntervention, String pMessage, boolean displayError);
}
