package com.evrafen.rainbow.utils.callback;

import org.json.JSONObject;

/**
 * Interface qui permet de demander l'affichage d'une popup
 */
public interface ICallbackShowPopup {

    /**
     * Hands over the server's JSON answer and whether the request succeeded; the implementer
     * shows a popup if it can.
     */
    public void showPopupIfPossible(JSONObject response, boolean success);
}
