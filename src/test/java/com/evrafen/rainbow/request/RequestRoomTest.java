package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.models.request.GetListResponse;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestRoomTest {

    @ClassRule
    public static StubServer server = new StubServer();

    @Test
    public void listsComeFromTheServerData() throws Exception {
        GetListResponse lists = StubServer.call(new RequestRoom()::getList);
        assertEquals("Rez-de-chaussée", lists.getRoomLocations().get(0).getName());
        assertEquals(6, lists.getRoomTypes().size());
        assertEquals(4, lists.getIdentifications().size());
        assertEquals(5, lists.getMaterials().size());
        assertEquals(Integer.valueOf(4), lists.getServices().get(3).getId());
        assertEquals("Chauffe-eau", lists.getEquipments().get(3).getName());
    }

    @Test
    public void anErrorAnswerGivesNull() throws Exception {
        // A path the server does not know answers 404 with an error body.
        String backendUrl = System.getProperty(StubServer.BACKEND_URL_PROPERTY);
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, StubServer.getUrl() + "unknown/");
        RequestRoom request = new RequestRoom();
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, backendUrl);

        assertNull(StubServer.call(request::getList));
    }
}
