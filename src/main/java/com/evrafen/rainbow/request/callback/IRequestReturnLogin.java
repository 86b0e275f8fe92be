/*
 * Receives login and password-reset outcomes, each with a flag saying whether to display an error.
 */
package com.evrafen.rainbow.request.callback;

import org.json.JSONObject;

public interface IRequestReturnLogin {
    void callbackAuthentificationSuccess(boolean pIsConnected, JSONObject pJSonRes, boolean displayError);
    void callbackResetPasswordSuccess(boolean pIsSent, String msg, boolean displayError);
}
