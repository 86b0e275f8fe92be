package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionDetails;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoCanalisation;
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

    private List<Intervention> planning(int technicianId, String date) throws InterruptedException {
        return StubServer.call(cb -> _request.callGetPlanning(new GetPlanningRequest(technicianId, date), cb));
    }

    private byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void planningGivesTheTechnicianInterventionsOfTheDate() throws Exception {
        List<Intervention> interventions = planning(1, "2024-06-03");
        assertEquals(3, interventions.size());

        Intervention first = interventions.get(0);
        assertEquals(101, first.getId());
        assertEquals(InterventionEntity.InterventionState.PLANNED, first.getState());
        assertEquals(1, first.getInterventionCategory().getId());
        assertEquals("Durand", first.getCustomer().getLastname());
        assertEquals("48.8589", first.getAffair().getInterventionAddress().getLat());
        assertEquals("450.00", first.getAffair().getAffairBilling().getPriceHt());
        assertTrue(((FurtherInfoCanalisation) first.getAffair().getFurtherInformation()).isHouseCounter());
        assertEquals("Bernard", first.getTechnician2().getLastname());
        assertEquals(2, first.getInterventionEntity().getTechnician2Id());
        assertEquals(2, first.getDocToSign().size());
        assertEquals("photo_degats_cuisine.png", first.getAffair().getDocuments().get(0).getOriginName());
        assertEquals(0x89, download(first.getAffair().getDocuments().get(0).getName())[0] & 0xff);
        assertEquals("%PDF", new String(download(first.getInterventionHistoryList().get(0).getUrl()), "ISO-8859-1").substring(0, 4));

        assertTrue(interventions.get(1).getAffair().getDocuments().isEmpty());
        assertTrue(interventions.get(1).getInterventionHistoryList().isEmpty());
        assertEquals(InterventionEntity.InterventionState.CANCELLED, interventions.get(2).getState());
    }

    @Test
    public void planningOfAnUnknownTechnicianIsNull() throws Exception {
        assertNull(planning(99, "2024-06-03"));
    }

    private static InterventionDetails details(int id) {
        InterventionEntity entity = new InterventionEntity();
        entity.setId(id);
        entity.setState(InterventionEntity.InterventionState.COMPLETED);
        entity.setPeoplePresent("Karim Bernard, Emma Rousseau");
        entity.setDocToSign(new ArrayList<>());
        return new InterventionDetails(entity, new ArrayList<>(), new ArrayList<>(), null);
    }

    @Test
    public void savedInterventionComesBackCompletedWithItsReport() throws Exception {
        assertTrue(StubServer.<Boolean>call(cb -> _request.callSaveIntervention(Collections.singletonList(details(105)), cb)));

        Intervention saved = planning(2, "2024-06-04").get(0);
        assertEquals(105, saved.getId());
        assertEquals(InterventionEntity.InterventionState.COMPLETED, saved.getState());
        assertEquals("Karim Bernard, Emma Rousseau", saved.getPeoplePresent());
        assertTrue(new String(download(saved.getUrl()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void savingAnUnknownInterventionFails() throws Exception {
        assertFalse(StubServer.<Boolean>call(cb -> _request.callSaveIntervention(Collections.singletonList(details(999)), cb)));
    }

    @Test
    public void mediaIsStoredUnderTheNameTheServerGives() throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        Media media = new Media(file.getPath(), 7, "", "Intervention", 1, 107);
        media.setId(3);

        assertEquals("107_3_7.jpg", StubServer.<Media>call(cb -> _request.callSaveMedia(media, 107, cb)).getName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), download(StubServer.getUrl() + "files/107_3_7.jpg"));
    }

    @Test
    public void mediaOfAnUnknownInterventionKeepsItsName() throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        Media media = new Media(file.getPath(), 7, "", "Intervention", 1, 999);

        assertNull(StubServer.<Media>call(cb -> _request.callSaveMedia(media, 999, cb)).getName());
    }

    private static NewIntervention newIntervention(int affairId) {
        NewIntervention intervention = new NewIntervention(107, affairId, 3);
        intervention.setStartDate("2024-07-01");
        intervention.setStartHour("09:00");
        intervention.setEndDate("2024-07-01");
        intervention.setEndHour("10:30");
        return intervention;
    }

    @Test
    public void newInterventionIsInTheTechnicianPlanning() throws Exception {
        assertTrue(StubServer.<Boolean>call(cb -> _request.callSetNewIntervention(newIntervention(17), cb)));

        List<Intervention> interventions = planning(3, "2024-07-01");
        assertEquals(1, interventions.size());
        assertEquals(17, interventions.get(0).getAffair().getId());
        assertEquals("10:30", interventions.get(0).getEndHour());
    }

    @Test
    public void newInterventionOnAnUnknownAffairFails() throws Exception {
        assertFalse(StubServer.<Boolean>call(cb -> _request.callSetNewIntervention(newIntervention(999), cb)));
    }
}
