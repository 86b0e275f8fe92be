package com.evrafen.rainbow.utils.callback;

import org.json.JSONObject;

/**
 * Interface qui permet de demander l'affichage d'une popup
 */
public interface ICallbackShowPopup {

    /**
     * The popup is described by a JSON object; this only asks for it to be shown.
     */
    public void showPopupIfPossible(JSONObject popup, boolean immediate);
}
