package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.models.entity.ProcessType;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestProcessTest {

    @ClassRule
    public static StubServer server = new StubServer();

    @Test
    public void processTypesComeFromTheServerData() throws Exception {
        List<ProcessType> processTypes = StubServer.call(new RequestProcess()::getProcessTypes);
        assertEquals(8, processTypes.size());
        ProcessType first = processTypes.get(0);
        assertEquals("1", first.getId());
        assertEquals("Gaz traceur", first.getName());
        assertTrue(first.isSystem());
        assertEquals(Arrays.asList(1, 5), first.getInterventionCategories());
    }

    @Test
    public void anErrorAnswerGivesNull() throws Exception {
        // A path the server does not know answers 404 with an error body.
        String backendUrl = System.getProperty(StubServer.BACKEND_URL_PROPERTY);
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, StubServer.getUrl() + "unknown/");
        RequestProcess request = new RequestProcess();
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, backendUrl);

        assertNull(StubServer.call(request::getProcessTypes));
    }
}
