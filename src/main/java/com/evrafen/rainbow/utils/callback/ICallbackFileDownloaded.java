package com.evrafen.rainbow.utils.callback;

import java.io.File;

/**
 * Interface qui permet de faire remonter un signal de fin du téléchargement du fichier
 */
public interface ICallbackFileDownloaded {

    /**
     * Signals the end of a download, with the file and a status flag for its outcome.
     */
    public void downloadFinish(File downloadedFile, boolean status);
}
