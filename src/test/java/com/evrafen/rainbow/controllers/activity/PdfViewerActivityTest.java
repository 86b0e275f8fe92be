/*
 * Checks the report viewer, which gets a document name and a download address in its intent. It
 * downloads the PDF from the stub server into the app cache under that name and shows it, and it
 * shows the cached copy when offline. It still shows the report when storage permission is
 * refused. When the file can be neither downloaded nor found in the cache, a cannot-show message
 * replaces the viewer.
 */
package com.evrafen.rainbow.controllers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Used as the activity title and as the cache file name, so the offline reopen finds the file
     * written by the first download.
     */
    private static final String NAME = "intervention_104_04 Juin 2024";

    /** Opens the viewer as the planning does for a completed intervention. */
    private static PdfViewerActivity open(String name, String file) {
        // Storage permissions are granted first so the viewer can go straight to the download; the
        // address points under the stub server's files path.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, PdfViewerActivity.class)
                .putExtra("DOCUMENT_NAME", name)
                .putExtra("DOCUMENT_URL", StubServer.getUrl() + "files/" + file);
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void reportIsDownloadedIntoTheCacheThenShownFromItOffline() throws Exception {
        PdfViewerActivity activity = open(NAME, "rapport_intervention_104.pdf");
        PDFView pdf = activity.findViewById(R.id.pdfView);
        // A page count of one means the downloaded file was opened by the PDF view.
        StubServer.waitFor(() -> pdf.getPageCount() == 1);
        assertEquals(NAME, activity.getTitle().toString());
        // Reading as ISO-8859-1 maps each byte to one character, so checking for the PDF header
        // compares raw bytes.
        assertTrue(new String(Files.readAllBytes(new File(activity.getCacheDir(), NAME).toPath()), "ISO-8859-1").startsWith("%PDF"));

        goOffline();
        // Reopened offline, the same name must be served from the cache written above, with the
        // cannot-show message hidden.
        PdfViewerActivity offline = open(NAME, "rapport_intervention_104.pdf");
        PDFView cached = offline.findViewById(R.id.pdfView);
        StubServer.waitFor(() -> cached.getPageCount() == 1);
        assertEquals(View.GONE, offline.findViewById(R.id.tvCantShowFile).getVisibility());
    }

    @Test
    public void reportIsShownWhenStorageIsRefused() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(storage);
        Intent intent = new Intent(app, PdfViewerActivity.class)
                .putExtra("DOCUMENT_NAME", "intervention_90_20 Mai 2024")
                .putExtra("DOCUMENT_URL", StubServer.getUrl() + "files/rapport_intervention_90.pdf");
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        // The test delivers the refusal itself by calling the result callback with both
        // permissions denied; the report must still be downloaded and shown.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        PDFView pdf = activity.findViewById(R.id.pdfView);
        StubServer.waitFor(() -> pdf.getPageCount() == 1);
    }

    @Test
    public void reportNeitherDownloadedNorCachedCannotBeShown() throws Exception {
        PdfViewerActivity missing = open("intervention_999_03 Juin 2024", "rapport_intervention_999.pdf");
        // Waits because the message only appears once the download has failed; the viewer's layout
        // is then hidden.
        StubServer.waitFor(() -> missing.findViewById(R.id.tvCantShowFile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.rlPdfView).getVisibility());

        goOffline();
        // Offline, with no cached copy of this report, the message is already visible when setup
        // returns, without any wait.
        PdfViewerActivity offline = open("intervention_101_03 Juin 2024", "rapport_intervention_101.pdf");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tvCantShowFile).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.rlPdfView).getVisibility());
    }
}
