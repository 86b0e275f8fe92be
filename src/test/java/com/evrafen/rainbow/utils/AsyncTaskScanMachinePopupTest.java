package com.evrafen.rainbow.utils;

import com.evrafen.rainbow.StubServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskScanMachinePopupTest {

    @ClassRule
    public static StubServer server = new StubServer();

    private volatile JSONObject _popup;
    private volatile boolean _success;

    private void scan(String code, String lat, String lng) throws InterruptedException {
        new AsyncTaskScanMachinePopup((popup, success) -> { _success = success; _popup = popup; }).execute(code, lat, lng, "2");
        StubServer.waitFor(() -> _popup != null);
    }

    @Test
    public void aKnownSeriesNumberGivesTheMachine() throws Exception {
        scan("DSH-50-0002", "47.46", "-0.55");
        assertTrue(_success);
        assertEquals("Déshumidificateur D50", _popup.getString("machine_name"));
        JSONObject machine = _popup.getJSONObject("machine");
        assertEquals("DSH-50-0002", machine.getString("seriesNumber"));
        assertEquals("site", machine.getString("state"));
        assertEquals("47.46", machine.getString("lat"));
        assertEquals(2, machine.getInt("techId"));
    }

    @Test
    public void anUnknownSeriesNumberGivesTheServerError() throws Exception {
        scan("XXX-0000", null, null);
        assertFalse(_success);
        assertEquals("Aucune machine ne correspond au numéro de série XXX-0000", _popup.getString("error"));
    }
}
