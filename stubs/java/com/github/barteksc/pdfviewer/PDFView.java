package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF viewer's PDFView (android-pdf-viewer, whose renderer is an Android-only
 * native library and can't run here). A blank View that counts a PDF's pages with PDFBox and
 * then, on the main thread, keeps the count and calls the onLoad listener with it.
 *
 * <p>{@link #getPageCount()} lets tests read what was loaded.
 */
public class PDFView extends View {

    private int pageCount;
    private float minZoom;
    private float zoom;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> PDDocument.load(file));
    }

    /** The stream is read to its end and closed by the load. */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> {
            try (InputStream in = stream) {
                return PDDocument.load(in);
            }
        });
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void zoomCenteredTo(float zoom, PointF pivot) {
        this.zoom = zoom;
    }

    /** The number of pages of the last document loaded, 0 before any. */
    public int getPageCount() {
        return pageCount;
    }

    private interface DocumentSource {
        PDDocument open() throws IOException;
    }

    /** What to show; {@link #load()} reads it. */
    public class Configurator {
        private final DocumentSource source;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            try (PDDocument document = source.open()) {
                int pages = document.getNumberOfPages();
                new Handler(Looper.getMainLooper()).post(() -> {
                    pageCount = pages;
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pages);
                    }
                });
            } catch (IOException e) {
                Log.e("PDFView", "Could not read the PDF", e);
            }
        }
    }
}
