/*
 * Shows a PDF whose name and URL come from intent extras. Storage permissions are checked first:
 * if they are already granted, loadPdf runs at once; otherwise it runs from
 * onRequestPermissionsResult once the user answers. When online, loadPdf starts FileDownloader
 * with this activity as its callback, and downloadFinish either displays the file or shows the
 * "can't show" text. When offline, a file with the document name in the cache directory is shown
 * if it exists. The loader shown for a download is dismissed on both outcomes.
 */
package com.evrafen.rainbow.controllers.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.FileDownloader;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.utils.callback.ICallbackFileDownloaded;
import com.evrafen.rainbow.views.popup.LoaderPopup;

import java.io.File;

public class PdfViewerActivity extends BaseActivity implements ICallbackFileDownloaded {

    private PDFView mPdfView;
    private RelativeLayout mRlPdfView;
    private TextView mTvCantShow;
    private String mDocumentName;
    private String mDocumentUrl;
    /**
     * Both permissions go in one request under one request code, which onRequestPermissionsResult
     * matches.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private LoaderPopup mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer_activity);

        try {
            // getStringExtra returns null for a missing extra, which leaves the field null.
            mDocumentName = getIntent().getStringExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_NAME);
            mDocumentUrl = getIntent().getStringExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();

        // When permissions are missing, loading is deferred to the permission answer.
        if (!UtilsTools.verifListPermission(PdfViewerActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(PdfViewerActivity.this, PERMISSIONS, UtilsConstant.REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE);
        } else {
            loadPdf(mDocumentUrl);
        }
    }

    private void initView() {
        if (!UtilsTools.stringIsNullOrEmpty(mDocumentName)) {
            setTitle(mDocumentName);
        }
        mLoader = new LoaderPopup(this);
        mPdfView = findViewById(R.id.pdfView);
        mRlPdfView = findViewById(R.id.rlPdfView);
        mTvCantShow = findViewById(R.id.tvCantShowFile);
        // Hidden at start; it is shown only when no file can be displayed, and the PDF container
        // is then hidden.
        mTvCantShow.setVisibility(View.GONE);
    }

    private void loadPdf(String pPdfUrl) {
        if (UtilsTools.isConnexionAvailabe(this)) {
            mLoader.show();
            mPdfView = findViewById(R.id.pdfView);
            // This activity is passed as the ICallbackFileDownloaded, so downloadFinish receives
            // the result and dismisses the loader.
            new FileDownloader(PdfViewerActivity.this, getApplicationContext()).execute(pPdfUrl, mDocumentName);
        } else {
            // Offline fallback: for a name such as "report.pdf", the file looked up is report.pdf
            // directly under getCacheDir().
            File pdfFile = new File(getCacheDir(), mDocumentName);
            if (pdfFile.exists()) {
                displayFile(pdfFile);
            } else {
                mRlPdfView.setVisibility(View.GONE);
                mTvCantShow.setVisibility(View.VISIBLE);
            }
        }
    }

    private void displayFile(File pFile) {
        mLoader.dismiss();
        mPdfView.fromFile(pFile)
                .defaultPage(0)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void downloadFinish(File pFile, boolean pIsDownloaded) {
        // The file is shown if the download succeeded, or if a non-empty copy already exists; a
        // failed download that leaves a zero-length file leads to the error text.
        if (pIsDownloaded || (pFile.exists() && pFile.length() != 0)) {
            try {
                displayFile(pFile);
                // The return skips the error view; an exception while displaying falls through to
                // it instead.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mLoader.dismiss();
        mRlPdfView.setVisibility(View.GONE);
        mTvCantShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case UtilsConstant.REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE: {
                // The document goes to the app's cache, which needs no storage permission, so it
                // loads whatever the answer.
                if (!UtilsTools.stringIsNullOrEmpty(mDocumentUrl)) {
                    loadPdf(mDocumentUrl);
                }
            }
            break;
            default: {
                Log.e("PdfViewerActivity", "onRequestPermissionsResult : Ce type de permission n'est pas pris en charge : requestCode = " + requestCode);
            }
        }
    }
}
