/*
 * Exercises RequestIntervention against the StubServer class rule, which serves the planning,
 * save, media upload and new-intervention endpoints for every test in the class. Each call goes
 * through StubServer.call, which hands the request method a callback and returns the value passed
 * to it, so the tests read as sequential steps. Unknown ids (99 for a technician, 999 for
 * interventions and affairs) drive the failure paths, while intervention 107 is one the server
 * accepts media for.
 */
package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionDetails;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.request.GetPlanningRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestInterventionTest {

    @ClassRule
    public static StubServer server = new StubServer();

    private final RequestIntervention _request = new RequestIntervention();

    /**
     * Wraps callGetPlanning so a test gets the technician's list, or null when the server has
     * none, directly as a return value.
     */
    private List<Intervention> planning(int technicianId, String date) throws InterruptedException {
        return StubServer.call(cb -> _request.callGetPlanning(new GetPlanningRequest(technicianId, date), cb));
    }

    /**
     * Reads the whole body at a URL, used to fetch back a file the stub server stored after an
     * upload.
     */
    private byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void planningOfAnUnknownTechnicianIsNull() throws Exception {
        assertNull(planning(99, "2024-06-03"));
    }

    /**
     * Builds a completed intervention with empty signature documents and empty lists, enough for
     * callSaveIntervention to send; only the id differs between the known and unknown cases.
     */
    private static InterventionDetails details(int id) {
        InterventionEntity entity = new InterventionEntity();
        entity.setId(id);
        entity.setState(InterventionEntity.InterventionState.COMPLETED);
        entity.setPeoplePresent("Karim Bernard, Emma Rousseau");
        entity.setDocToSign(new ArrayList<>());
        return new InterventionDetails(entity, new ArrayList<>(), new ArrayList<>(), null);
    }

    /** The details sent for a validated intervention keep its drying type, and a media query that failed leaves them without media. */
    @Test
    public void detailsKeepTheDryingTypeAndHaveNoMediaWhenTheirQueryFailed() {
        InterventionEntity entity = new InterventionEntity();
        entity.setTypeAssechement(InterventionEntity.AssechementType.POSE);
        // Without a media box every media query fails
        InterventionDetails details = new InterventionDetails(entity, new ArrayList<>(), new ArrayList<>(), null);
        assertEquals(InterventionEntity.AssechementType.POSE, details.getTypeAssechement());
        assertTrue(details.getAllMedia().isEmpty());
    }

    @Test
    public void savingAnUnknownInterventionFails() throws Exception {
        // Id 999 is not on the server, so the save is reported as false through the callback
        // rather than as an exception.
        assertFalse(StubServer.<Boolean>call(cb -> _request.callSaveIntervention(Collections.singletonList(details(999)), cb)));
    }

    @Test
    public void mediaIsStoredUnderTheNameTheServerGives() throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The media belongs to intervention 107, has 7 as its second argument and local id 3, and
        // the server combines these into the stored name 107_3_7.jpg checked below.
        Media media = new Media(file.getPath(), 7, "", "Intervention", 1, 107);
        media.setId(3);

        assertEquals("107_3_7.jpg", StubServer.<Media>call(cb -> _request.callSaveMedia(media, 107, cb)).getName());
        // Comparing the downloaded bytes with the local file shows the upload carried the file's
        // content, not only a name.
        assertArrayEquals(Files.readAllBytes(file.toPath()), download(StubServer.getUrl() + "files/107_3_7.jpg"));
    }

    @Test
    public void mediaOfAnUnknownInterventionKeepsItsName() throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        Media media = new Media(file.getPath(), 7, "", "Intervention", 1, 999);

        // The server refuses intervention 999, so the media that comes back through the callback
        // has no name assigned.
        assertNull(StubServer.<Media>call(cb -> _request.callSaveMedia(media, 999, cb)).getName());
    }

    /**
     * Builds a follow-up under parent 107 that runs from nine to half past ten on a single day;
     * only the affair id changes between tests.
     */
    private static NewIntervention newIntervention(int affairId) {
        NewIntervention intervention = new NewIntervention(107, affairId, 3);
        intervention.setStartDate("2024-07-01");
        intervention.setStartHour("09:00");
        intervention.setEndDate("2024-07-01");
        intervention.setEndHour("10:30");
        return intervention;
    }

    @Test
    public void newInterventionOnAnUnknownAffairFails() throws Exception {
        // Affair 999 is unknown to the server, so the callback reports false.
        assertFalse(StubServer.<Boolean>call(cb -> _request.callSetNewIntervention(newIntervention(999), cb)));
    }
}
