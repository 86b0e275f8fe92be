/*
 * Checks the map screen of the connected activity with Robolectric. planningOf picks a calendar
 * day through the calendar's non-public click handler and waits until the planning adapter lists a
 * given intervention. openMap clicks the toolbar's map item and returns the view of the fragment
 * then in the main container. mapAt reports a GPS position through the shadow location manager and
 * waits both for the map and for the progress layout to hide. The tests check the markers, the
 * info window and its dialog leading to the detail screen, and the messages shown with no network
 * or with location denied.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.adapters.InterventionRecyclerViewAdapter;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsShared;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12: the map of the planned interventions of the day shown in the planning, opened from the
 * connected screen's toolbar button, with the maps and location stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * A ClassRule wraps the whole class run, so one server instance is shared by every test here.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Both location permissions, which the tests grant or deny together; the array is also passed
     * to the permission result callback.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Rebuilt before each test, so started intents and the shown fragment do not leak between
     * tests.
     */
    private ConnectedActivity _connected;

    @Before
    public void openConnectedScreen() {
        // Set before building the activity, so the technician is in place during setup.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        _connected = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
    }

    /** Taps the day in the planning's calendar and waits until the planning lists the intervention. */
    private void planningOf(int day, int interventionId) throws Exception {
        // Reflection reaches the non-public click handler; the boolean argument is passed as true.
        Method click = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        click.setAccessible(true);
        click.invoke(_connected.findViewById(R.id.calendarView), CalendarDay.from(2024, 5, day), true);
        // The wait only needs the id to be present somewhere in the adapter, not its position, so
        // the loop returns on the first match.
        InterventionRecyclerViewAdapter adapter = (InterventionRecyclerViewAdapter) ((RecyclerView) _connected.findViewById(R.id.rvInterventionList)).getAdapter();
        StubServer.waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItemAt(i).getId() == interventionId) return true;
            return false;
        });
    }

    /** Taps the toolbar's map button. */
    private View openMap() {
        shadowOf(_connected).clickMenuItem(R.id.map_action);
        // clickMenuItem hands the item to the activity's options handler. Idling the main looper
        // runs the posted fragment transaction, so findFragmentById sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return _connected.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /** The device reports its position; the map is drawn once it is known. */
    private static GoogleMap mapAt(View mapScreen, double latitude, double longitude) throws InterruptedException {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // The fix is stamped with the current time rather than left at zero.
        position.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered on the shadow manager and
        // keeps it as the last known location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        // A one-element holder, so the callback lambda can hand back the map it receives.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapScreen.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // Both parts are needed: the map can arrive before the progress layout is hidden, and only
        // the hidden layout shows that drawing has finished.
        StubServer.waitFor(() -> map[0] != null && mapScreen.findViewById(R.id.llProgressBarMap).getVisibility() == View.GONE);
        return map[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void markersOfThePlannedInterventionsAroundTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        planningOf(3, 103);
        GoogleMap map = mapAt(openMap(), 48.85, 2.35);
        // 101 and 102 are planned; 103 is cancelled.
        List<Marker> markers = map.getMarkers();
        // Markers follow the planning's order. Titles put the last name before the first name, and
        // the snippet joins date, hour and address with line breaks.
        assertEquals(2, markers.size());
        assertEquals("Durand Paul", markers.get(0).getTitle());
        assertEquals("2024-06-03\n09:00\n12 rue des Lilas 75011 Paris", markers.get(0).getSnippet());
        assertEquals("Leroy Nadia", markers.get(1).getTitle());
    }

    @Test
    public void withoutMarkersTheMapIsStillShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // No day is picked here, yet mapAt still returns once the progress layout is gone, and the
        // map holds no markers.
        GoogleMap map = mapAt(openMap(), 45.0, 5.0);
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void infoWindowOpensTheIntervention() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        planningOf(5, 108);
        View mapScreen = openMap();
        GoogleMap map = mapAt(mapScreen, 47.4, -0.5);
        // 106 comes first in the planning but has no coordinates.
        assertEquals(1, map.getMarkers().size());
        // click returns the info window view for the marker, whose fields are read below.
        View window = map.click(map.getMarkers().get(0));
        assertEquals("Leroy Nadia", text(window, R.id.markerTitle));
        assertEquals("05 Juin 2024", text(window, R.id.textDateMarker));
        assertEquals("14:00", text(window, R.id.txtHourMarker));
        assertEquals("27 avenue de la Gare 49000 Angers", text(window, R.id.textAdressMarker));

        // Clicking the window shows a dialog; its action button starts the detail screen with the
        // intervention as a Serializable extra.
        window.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btPopupAction).performClick();
        Intent intent = shadowOf(_connected).getNextStartedActivity();
        assertEquals(InterventionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(108, ((Intervention) intent.getSerializableExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION)).getId());
    }

    @Test
    public void messagesWithoutConnectionOrLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // A null active network makes the connectivity manager report no connection while the map
        // opens.
        shadowOf((ConnectivityManager) _connected.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View mapScreen = openMap();
        assertEquals(_connected.getString(R.string.no_connection_map), text(mapScreen, R.id.labelTvNoConnectionMap));
        assertEquals(View.GONE, mapScreen.findViewById(R.id.mapView).getVisibility());

        // Leaves the map through the interventions item, so the next map click runs under the
        // permissions denied just below.
        shadowOf(_connected).clickMenuItem(R.id.intervention_action);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        mapScreen = openMap();
        // Robolectric only records the request and shows no dialog, so the test checks the request
        // code and delivers the denial itself with the same code.
        assertEquals(2, shadowOf(_connected).getLastRequestedPermission().requestCode);
        _connected.onRequestPermissionsResult(2, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(_connected.getString(R.string.no_authorization_map), text(mapScreen, R.id.labelTvNoConnectionMap));
        assertEquals(View.VISIBLE, mapScreen.findViewById(R.id.llTextViewNoConnectionMap).getVisibility());
        assertEquals(View.GONE, mapScreen.findViewById(R.id.mapView).getVisibility());
    }
}
