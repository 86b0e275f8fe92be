/*
 * Checks that RequestSaveMachine reports a server refusal through its four-value listener,
 * including the message the server sends back.
 */
package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.models.request.MachineRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestSaveMachineTest {

    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Volatile because the listener can write it from a thread other than the one polling it in
     * waitFor.
     */
    private volatile Object[] _answer;

    private final RequestSaveMachine _request = new RequestSaveMachine(
            (isSaved, redirect, message, displayError) -> _answer = new Object[]{isSaved, redirect, message, displayError});

    @Test
    public void savingAnUnknownSeriesNumberGivesTheServerError() throws Exception {
        // callSaveMachine returns nothing, so the test polls _answer; the expected array reads not
        // saved, no redirect, the server's message, no error display.
        _request.callSaveMachine(new MachineRequest("XXX-0000", "2024-06-03 09:10:00", null, null, "", "stock", 1), true);
        StubServer.waitFor(() -> _answer != null);
        assertArrayEquals(new Object[]{false, false, "Aucune machine ne correspond au numéro de série XXX-0000", false}, _answer);
    }
}
