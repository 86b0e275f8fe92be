package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's OnLoadCompleteListener (android-pdf-viewer, whose renderer is an
 * Android-only native library and can't run here). Called on the main thread once a document is
 * read, with its number of pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
