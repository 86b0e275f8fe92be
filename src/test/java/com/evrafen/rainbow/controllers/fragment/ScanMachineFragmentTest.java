/*
 * Drives the connected activity's machine-scanning screen end to end against a stub server.
 * openScan registers a back camera, grants the chosen permissions, makes technician 2 current and
 * opens the drawer's machines entry. surfaceCreated then stands in for the window so the preview
 * can start. show feeds a QR code to the camera as one preview frame and waits for the resulting
 * popup. The tests press that popup's buttons through save and read the machine's state back from
 * the server. Every test that scans calls surfaceCreated after any permission result and before
 * show, because show reads the camera held by the fragment's camera source.
 */
package com.evrafen.rainbow.controllers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.models.request.MachineRequest;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.views.CameraSourcePreview;
import com.evrafen.rainbow.views.popup.ScanMachinePopup;
import com.evrafen.rainbow.views.popup.SimplePopup;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ScanMachineFragmentTest {

    /**
     * One stub server serves the whole class: the machine lookup the scan triggers and the state
     * read back by stateOnServer both go to it.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * The order is camera, coarse location, fine location; the grant-result arrays passed to
     * onRequestPermissionsResult below follow this order position by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Kept so a test can pause and resume the activity around a permission answer, as the system
     * dialog would.
     */
    private ActivityController<ConnectedActivity> _controller;
    private ConnectedActivity _activity;

    /** Opens the connected screen of technician 2 with the given permissions and picks the drawer's machines item. */
    private ScanMachineFragment openScan(String... granted) {
        // Gives the shadow camera service one back-facing camera at id 0, since Robolectric
        // reports none by default.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Only the listed permissions are granted; with none, the activity asks for all three, as
        // the refused-location test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // The scan test later expects techId 2 in the popup's machine data, which comes from this
        // technician.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(2, "Bernard", "Karim", "karim.bernard@rainbow.example"));
        _controller = Robolectric.buildActivity(ConnectedActivity.class).setup();
        _activity = _controller.get();
        ((NavigationView) _activity.findViewById(R.id.nav_menu_view)).getMenu().performIdentifierAction(R.id.nav_machines, 0);
        // Runs the pending fragment transaction so the container holds the scan fragment before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ScanMachineFragment) _activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** What the window does once the preview's surface exists (Robolectric creates no surface). */
    private void surfaceCreated() {
        // Relies on the preview view holding its SurfaceView as child 0; the fake holder is where
        // the preview registered its callbacks.
        SurfaceView surface = (SurfaceView) ((CameraSourcePreview) _activity.findViewById(R.id.cameraPreview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calls every registered callback in turn, as a device would when the surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static Camera camera(ScanMachineFragment fragment) {
        // Reads the private fields mCameraSource and then camera by reflection, so renaming either
        // fails only at run time.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "mCameraSource"), "camera");
    }

    /** Shows a QR code of the value to the running camera as one NV21 preview frame and waits for the popup. */
    private SimplePopup show(ScanMachineFragment fragment, String value) throws Exception {
        Camera camera = camera(fragment);
        // The frame uses the preview size the camera was configured with, so its byte count
        // matches what the preview callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The matrix is exactly width by height, so each frame pixel maps to one matrix cell.
        BitMatrix qr = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width×height luma bytes followed by half as many interleaved chroma bytes; a
        // 640×480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value, so the colour plane stays grey; the luma part is
        // overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255, giving a black-on-white code in
                // the first width×height bytes only.
                nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // The lookup goes through the server, so the popup appears later. Success and error popups
        // are both SimplePopups, so this waits for either kind.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimplePopup && ShadowDialog.getLatestDialog().isShowing());
        return (SimplePopup) ShadowDialog.getLatestDialog();
    }

    private static String text(SimplePopup popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** Chooses the state in the popup and presses the button. */
    private static void save(SimplePopup popup, String state, int button) {
        // Selects the item whose text equals the state; a state with no match leaves the spinner's
        // current selection.
        Spinner spinner = popup.findViewById(R.id.spinnerState);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(state)) spinner.setSelection(i);
        }
        // The button id picks the action: btPopupAction or btPopupClose.
        popup.findViewById(button).performClick();
    }

    private static String stateOnServer(String series) throws Exception {
        Request request = new Request.Builder().url(StubServer.getUrl() + "backend/machines?series_number=" + series).build();
        // Expects a JSON body with a machine object holding state, for example
        // {"machine":{"state":"maintenance"}}.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("machine").getString("state");
    }

    @Test
    public void aScannedMachineIsSavedInTheChosenStateAndTheActionReturnsToThePlanning() throws Exception {
        ScanMachineFragment fragment = openScan(PERMISSIONS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.47);
        here.setLongitude(-0.56);
        // The fix is stamped with the current time before the shadow location manager delivers it.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) _activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Lets the location listener receive the simulated fix before the scan, so the popup's
        // data carries it.
        shadowOf(Looper.getMainLooper()).idle();
        surfaceCreated();

        // The flash button switches the torch of the open camera and its icon.
        ImageView flash = _activity.findViewById(R.id.ic_flash);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(fragment).getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(fragment).getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // This series number is known to the stub server, so a ScanMachinePopup with the machine's
        // name opens.
        SimplePopup popup = show(fragment, "TRB-20-0107");
        assertTrue(popup instanceof ScanMachinePopup);
        assertEquals("Nom app. : Turbine de séchage T20\nNum. série :TRB-20-0107", text(popup, R.id.tvPopupMessage));
        assertEquals(3, ((Spinner) popup.findViewById(R.id.spinnerState)).getCount());
        // The position and the technician went with the code.
        Object machine = ReflectionHelpers.getField(popup, "mInfoMachine");
        // The latitude travels as the string "47.47", taken from the simulated fix.
        assertEquals("47.47", ReflectionHelpers.getField(machine, "lat"));
        assertEquals(2, (int) ReflectionHelpers.getField(machine, "techId"));

        // The visible label "En maintenance" is sent; the server then holds the value
        // "maintenance", as checked below.
        save(popup, "En maintenance", R.id.btPopupAction);
        StubServer.waitFor(() -> _activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PlanningFragment);
        assertEquals("maintenance", stateOnServer("TRB-20-0107"));
        // The scan screen left, its position updates stop
        assertTrue(shadowOf((LocationManager) _activity.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    /** Without states the popup saves the machine in the state it holds; without machine info it only closes. */
    @Test
    public void aPopupWithoutStatesOrMachineInfoStillAnswersItsButtons() throws Exception {
        openScan(PERMISSIONS);
        boolean[] finished = {false};
        // The callback records the result it receives, and the wait below polls that flag. The
        // states list is null, and the MachineRequest carries the state "stock".
        ScanMachinePopup withoutStates = new ScanMachinePopup(_activity, result -> finished[0] = result, "Rainbow", "Caméra thermique IR42", "", "",
                new MachineRequest("CAM-IR-0042", "2024-06-05 10:00:00", "", "", "", "stock", 2), null);
        withoutStates.show();
        withoutStates.findViewById(R.id.btPopupAction).performClick();
        StubServer.waitFor(() -> finished[0]);
        assertEquals("stock", stateOnServer("CAM-IR-0042"));

        // No machine and an empty state list: the close button must still dismiss the popup.
        ScanMachinePopup withoutMachine = new ScanMachinePopup(_activity, result -> {}, "Rainbow", "Caméra thermique IR42", "", "", null, new ArrayList<>());
        withoutMachine.show();
        withoutMachine.findViewById(R.id.btPopupClose).performClick();
        assertFalse(withoutMachine.isShowing());
    }

    @Test
    public void withTheLocationRefusedTheCloseButtonSavesTheScanWithoutPosition() throws Exception {
        ScanMachineFragment fragment = openScan();
        // All three permissions are requested together, in the order of PERMISSIONS.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(_activity).getLastRequestedPermission().requestedPermissions));
        // The permission dialog pauses the screen; the camera alone is allowed.
        _controller.pause();
        // The shadow must also hold the grant, since checks made after resume read the
        // application's permissions, not the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 3 with camera granted and both location permissions denied.
        _activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        _controller.resume();
        surfaceCreated();

        SimplePopup popup = show(fragment, "DSH-50-0002");
        // Without location permission the latitude stays an empty string.
        assertEquals("", ReflectionHelpers.getField(ReflectionHelpers.getField(popup, "mInfoMachine"), "lat"));
        // Pressing close with a chosen state still saves it; "En camion" arrives on the server as
        // "truck".
        save(popup, "En camion", R.id.btPopupClose);
        StubServer.waitFor(() -> !popup.isShowing());
        assertEquals("truck", stateOnServer("DSH-50-0002"));
        // Unlike the action button, close keeps the scan screen in place.
        assertTrue(_activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ScanMachineFragment);
    }

    @Test
    public void anUnknownCodeShowsTheServerError() throws Exception {
        ScanMachineFragment fragment = openScan(PERMISSIONS);
        surfaceCreated();
        SimplePopup popup = show(fragment, "XXX-0000");
        // An unknown series number yields a plain SimplePopup with the server's message instead of
        // the machine popup.
        assertFalse(popup instanceof ScanMachinePopup);
        assertEquals("Aucune machine ne correspond au numéro de série XXX-0000", text(popup, R.id.tvPopupMessage));
    }

    @Test
    public void aRefusedCameraReplacesThePreviewWithTheMessage() {
        openScan();
        _controller.pause();
        // With every permission denied, the camera part is hidden and the refusal message is shown
        // in its place.
        _activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        _controller.resume();
        assertEquals(View.GONE, _activity.findViewById(R.id.containerCamera).getVisibility());
        assertEquals(View.VISIBLE, _activity.findViewById(R.id.llTvNoAuthorizationCamera).getVisibility());
        assertEquals(_activity.getString(R.string.no_authorization_camera), ((TextView) _activity.findViewById(R.id.labelTvNoAuthorizationCamera)).getText().toString());
    }
}
