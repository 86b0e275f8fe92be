package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF viewer's PDFView (android-pdf-viewer, whose renderer is an Android-only
 * native library and can't run here). A View that reads a PDF from a file or a stream with
 * PDFBox, on a thread of its own, then on the main thread keeps its page count and first page's
 * proportions and calls the onLoad listener with the page count. It draws the pages as blank
 * sheets stacked from top to bottom, numbered, at the current zoom; swiping (when enabled) scrolls
 * them. A load started after another one supersedes it.
 *
 * <p>{@link #getPageCount()} lets tests read what was loaded.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int loadGeneration;
    private int pageCount;
    /** Height over width of the first page. */
    private float pageRatio = 297f / 210f;
    private int jumpToPage = -1;
    private boolean swipeEnabled = true;
    private float minZoom = 1f;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private float lastTouchX;
    private float lastTouchY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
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

    /** Zooms to the given level (not below the minimum zoom) keeping the pivot point in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float target = Math.max(minZoom, zoom);
        float factor = target / this.zoom;
        offsetX = pivot.x - (pivot.x - offsetX) * factor;
        offsetY = pivot.y - (pivot.y - offsetY) * factor;
        this.zoom = target;
        invalidate();
    }

    /** The number of pages of the last document loaded, 0 before any. */
    public int getPageCount() {
        return pageCount;
    }

    private interface DocumentSource {
        PDDocument open() throws IOException;
    }

    /** What to show and how; {@link #load()} starts reading it. */
    public class Configurator {
        private final DocumentSource source;
        private int defaultPage;
        private boolean swipe = true;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            startLoad(this);
        }
    }

    private void startLoad(Configurator configurator) {
        final int generation;
        synchronized (this) {
            generation = ++loadGeneration;
        }
        Thread reader = new Thread(() -> {
            int pages;
            float ratio;
            try (PDDocument document = configurator.source.open()) {
                pages = document.getNumberOfPages();
                ratio = pageRatio;
                if (pages > 0) {
                    PDRectangle box = document.getPage(0).getMediaBox();
                    if (box.getWidth() > 0 && box.getHeight() > 0) {
                        ratio = box.getHeight() / box.getWidth();
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Could not read the PDF", e);
                return;
            }
            final float pageHeightRatio = ratio;
            mainHandler.post(() -> {
                synchronized (PDFView.this) {
                    if (generation != loadGeneration) {
                        return;
                    }
                }
                pageCount = pages;
                pageRatio = pageHeightRatio;
                swipeEnabled = configurator.swipe;
                zoom = 1f;
                offsetX = 0;
                offsetY = 0;
                jumpToPage = Math.max(0, Math.min(configurator.defaultPage, pages - 1));
                invalidate();
                if (configurator.onLoadCompleteListener != null) {
                    configurator.onLoadCompleteListener.loadComplete(pages);
                }
            });
        }, "PDFView loader");
        reader.setDaemon(true);
        reader.start();
    }

    private float margin() {
        return 8 * density;
    }

    private float pageWidth() {
        return (getWidth() - 2 * margin()) * zoom;
    }

    private float pageHeight() {
        return pageWidth() * pageRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE0, 0xE0, 0xE0));
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        float step = pageHeight() + margin();
        if (jumpToPage >= 0) {
            offsetY = -jumpToPage * step;
            jumpToPage = -1;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density * zoom);
        for (int page = 0; page < pageCount; page++) {
            float top = margin() + offsetY + page * step;
            if (top > getHeight()) {
                break;
            }
            if (top + pageHeight() < 0) {
                continue;
            }
            float left = margin() + offsetX;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + pageWidth(), top + pageHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, top, left + pageWidth(), top + pageHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            canvas.drawText((page + 1) + " / " + pageCount, left + pageWidth() / 2, top + pageHeight() / 2, paint);
        }
    }

    /** With swipe enabled, dragging scrolls the pages. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += event.getX() - lastTouchX;
                offsetY += event.getY() - lastTouchY;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                clampOffsets();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void clampOffsets() {
        float contentHeight = pageCount * (pageHeight() + margin()) + margin();
        float minY = Math.min(0, getHeight() - contentHeight);
        offsetY = Math.max(minY, Math.min(0, offsetY));
        float minX = Math.min(0, getWidth() - (pageWidth() + 2 * margin()));
        offsetX = Math.max(minX, Math.min(0, offsetX));
    }
}
