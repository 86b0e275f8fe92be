/*
 * Drives the connected screen with Robolectric to check the general info screen of planned
 * interventions. Before each test a current technician is set and the connected activity is built.
 * A test picks a calendar day through the calendar's non-public click handler, then waits until
 * the planning adapter holds a given intervention id. It clicks that row's detail container and
 * builds the activity the click started, from the recorded intent. The tests then read texts,
 * adapter counts and visibilities, follow clicks into the viewers, and check that clicks meant to
 * start nothing leave no started intent.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.adapters.InterventionRecyclerViewAdapter;
import com.evrafen.rainbow.controllers.activity.ImageViewerActivity;
import com.evrafen.rainbow.controllers.activity.InterventionGeneralInfoActivity;
import com.evrafen.rainbow.controllers.activity.PdfViewerActivity;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsShared;
import com.github.barteksc.pdfviewer.PDFView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the general info opened from the planning's info button, its documents and history, and
 * the further-info panel of each category, against the stand-in server's planning.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralInfoTest {

    /**
     * A ClassRule wraps the whole class run rather than each test, so one server instance is
     * shared by all three tests.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Rebuilt before every test, so each test starts from a fresh connected screen with no
     * recorded started intents.
     */
    private ConnectedActivity _connected;

    @Before
    public void openConnectedScreen() {
        // Set before the activity is built, so the technician is already in place while setup
        // runs.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        // setup() drives the activity through create, start, resume and visible, so the planning
        // views exist once it returns.
        _connected = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
    }

    /** Taps the day in the planning's calendar. */
    private void pickDay(int day) throws Exception {
        // getDeclaredMethod finds the handler although it is not public, and setAccessible lifts
        // the access check; the boolean argument is passed as true.
        Method click = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        click.setAccessible(true);
        click.invoke(_connected.findViewById(R.id.calendarView), CalendarDay.from(2024, 5, day), true);
    }

    private static void layOut(View view) {
        // Measure specs of 0 mean UNSPECIFIED. The fixed 1000 by 4000 layout then gives the view a
        // real size, so a RecyclerView creates its rows; without it, getChildAt and
        // findViewHolderForAdapterPosition find nothing.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 4000);
    }

    /** Waits for the intervention in the planning, taps its info button and opens the screen it asks for. */
    private InterventionGeneralInfoActivity openInfo(int interventionId) throws InterruptedException {
        RecyclerView planning = _connected.findViewById(R.id.rvInterventionList);
        InterventionRecyclerViewAdapter adapter = (InterventionRecyclerViewAdapter) planning.getAdapter();
        // A one-element array, so the lambda can write back the index it finds.
        int[] row = {-1};
        StubServer.waitFor(() -> {
            // Scans from the last item down and stops at the first matching id, or at -1 when none
            // matches. For example, ids 101, 102, 103 searched for 102 leave row[0] at 1.
            for (row[0] = adapter.getItemCount() - 1; row[0] >= 0 && adapter.getItemAt(row[0]).getId() != interventionId; row[0]--) ;
            return row[0] >= 0;
        });
        // Laid out only after the wait, once the adapter holds the row, so a view holder exists
        // for row[0].
        layOut(planning);
        planning.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.containerShowDetail).performClick();
        // The click records the start on the connected activity, so the intent is read from there.
        return open(_connected, InterventionGeneralInfoActivity.class);
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the oldest recorded start off the queue, so each call of
        // open uses up one start. It returns null when nothing was started, and the next line then
        // fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent itself, so the extras the click put in
        // reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's views; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void generalInfoOfAFullInterventionAndOfOneWithoutDocumentsOrHistory() throws Exception {
        pickDay(3);
        InterventionGeneralInfoActivity full = openInfo(101);
        assertEquals("LD – Recherche de fuite canalisation", text(full, R.id.txtType));
        assertEquals("Paul Durand", text(full, R.id.txtApplicant));
        assertEquals("Assurances du Centre", text(full, R.id.txtSocialReason));
        assertEquals("AF-2024-0311", text(full, R.id.txtAffairNum));
        assertEquals("Claire Moreau", text(full, R.id.txtNameInsured));
        assertEquals("0144444444", text(full, R.id.txtPhoneInsuredFix));
        assertEquals("12 rue des Lilas\nParis\n75011", text(full, R.id.txtAddressInsured));
        assertEquals("Appartement", text(full, R.id.txtLogementType));
        assertEquals("Gardien", text(full, R.id.txtContactOnPlace));
        assertEquals("Cabinet Roux", text(full, R.id.txtNameExpert));
        assertEquals("CR-301", text(full, R.id.txtRefExpert));
        assertEquals("SL-12", text(full, R.id.txtRefTrustee));
        // A missing assistance name and a missing assistance reference are expected to show
        // different fallback texts.
        assertEquals("-", text(full, R.id.txtNameAssistance));
        assertEquals("NC", text(full, R.id.txtRefAssistance));
        // Compared with the string resources, so the check follows whatever locale the resources
        // resolve to.
        assertEquals(full.getString(R.string.yes), text(full, R.id.txtFranchise));
        assertEquals("150.00 €", text(full, R.id.txtFranchiseAmount));
        assertEquals(full.getString(R.string.no), text(full, R.id.txtPaymentOnPlace));
        assertEquals(full.getString(R.string.yes), text(full, R.id.txtsubjectToVAT));
        // The counts come from the adapters rather than from children, so no layout is needed for
        // these checks.
        assertEquals(2, ((RecyclerView) full.findViewById(R.id.rvDocument)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) full.findViewById(R.id.rvInterventionHistory)).getAdapter().getItemCount());

        full.findViewById(R.id.txtPhone).performClick();
        Intent call = shadowOf(full).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer on the number without placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0600000001", call.getDataString());

        // The same planning is still shown, and open already used up the start of the first
        // screen, so this reads the second row's click.
        InterventionGeneralInfoActivity bare = openInfo(102);
        assertEquals("Nadia Leroy", text(bare, R.id.txtApplicant));
        assertEquals("-", text(bare, R.id.txtNameExpert));
        assertEquals(View.GONE, bare.findViewById(R.id.llDocumentList).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.llInterventionHistory).getVisibility());
        bare.findViewById(R.id.txtPhoneInsuredFix).performClick();
        // The queue is empty only if the click on the fixed phone started nothing, because the
        // earlier starts were already taken.
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void documentsAndHistoryOpenInTheirViewer() throws Exception {
        // Granted on the application before any screen is built, so every check of these two
        // permissions in the viewers succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickDay(3);
        InterventionGeneralInfoActivity info = openInfo(101);
        RecyclerView documents = info.findViewById(R.id.rvDocument);
        layOut(documents);

        // Row 0 is expected to be the image document and row 1 the PDF, in the adapter's order.
        documents.getChildAt(0).performClick();
        ImageViewerActivity image = open(info, ImageViewerActivity.class);
        assertEquals("photo_degats_cuisine.png", image.getTitle());
        ImageView picture = image.findViewById(R.id.ivImageViewer);
        // The picture arrives some time after the viewer is set up, so the test waits for a
        // drawable instead of asserting at once.
        StubServer.waitFor(() -> picture.getDrawable() != null);

        documents.getChildAt(1).performClick();
        PdfViewerActivity pdf = open(info, PdfViewerActivity.class);
        assertEquals("ordre_de_mission_AF-2024-0311.pdf", pdf.getTitle());
        PDFView pdfView = pdf.findViewById(R.id.pdfView);
        // A count of one page shows the PDF was fetched and parsed.
        StubServer.waitFor(() -> pdfView.getPageCount() == 1);

        RecyclerView history = info.findViewById(R.id.rvInterventionHistory);
        layOut(history);
        // A history row opens the same PDF viewer as a PDF document, titled after the intervention
        // it reports on.
        history.getChildAt(0).performClick();
        PdfViewerActivity report = open(info, PdfViewerActivity.class);
        assertEquals("intervention_90_20 Mai 2024", report.getTitle());
        PDFView reportView = report.findViewById(R.id.pdfView);
        StubServer.waitFor(() -> reportView.getPageCount() == 1);

        // Neither an image nor a PDF: nothing opens.
        InterventionGeneralInfoActivity roofing = openInfo(103);
        // Opened from the same planning; the earlier starts were already used up by open.
        RecyclerView otherDocuments = roofing.findViewById(R.id.rvDocument);
        layOut(otherDocuments);
        // text() takes the first view with that id in the screen, here the only document row.
        assertEquals("devis_etancheite.docx", text(roofing, R.id.tvDocumentName));
        otherDocuments.getChildAt(0).performClick();
        assertNull(shadowOf(roofing).getNextStartedActivity());
    }

    @Test
    public void furtherInfoPanelOfEachCategory() throws Exception {
        pickDay(3);
        // Each openInfo builds a new info screen from the same planning of the picked day, one per
        // category checked.
        assertEquals("Cuivre", text(openInfo(101), R.id.txtCoating));
        assertEquals("6", text(openInfo(102), R.id.txtLadderHeight));
        assertEquals("240 m2", text(openInfo(103), R.id.txtTotalAreaRoof));
        // Picking another day replaces the planning, and openInfo then waits until the new
        // intervention shows up in it.
        pickDay(4);
        InterventionGeneralInfoActivity dryingOut = openInfo(104);
        assertEquals("45 m2", text(dryingOut, R.id.txtArea));
        assertEquals(dryingOut.getString(R.string.yes), text(dryingOut, R.id.txtKitchen));
        assertEquals("Friteuse", text(openInfo(105), R.id.txtOriginSinister));
        pickDay(5);
        InterventionGeneralInfoActivity other = openInfo(106);
        // The container's first child is the category panel. For 106 it is expected to be present
        // but empty.
        ViewGroup panel = (ViewGroup) ((ViewGroup) other.findViewById(R.id.fragmentFurtherContainer)).getChildAt(0);
        assertEquals(0, panel.getChildCount());
    }
}
