/*
 * Checks that RequestRoom passes null to its callback when the server answers with an error.
 */
package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestRoomTest {

    @ClassRule
    public static StubServer server = new StubServer();

    @Test
    public void anErrorAnswerGivesNull() throws Exception {
        // A path the server does not know answers 404 with an error body.
        String backendUrl = System.getProperty(StubServer.BACKEND_URL_PROPERTY);
        // The backend URL is changed only around the constructor and restored right after, so this
        // request object alone targets the unknown path and later tests see the stub's real paths.
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, StubServer.getUrl() + "unknown/");
        RequestRoom request = new RequestRoom();
        System.setProperty(StubServer.BACKEND_URL_PROPERTY, backendUrl);

        assertNull(StubServer.call(request::getList));
    }
}
