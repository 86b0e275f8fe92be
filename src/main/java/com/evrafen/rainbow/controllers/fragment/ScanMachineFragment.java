package com.evrafen.rainbow.controllers.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.request.MachineRequest;
import com.evrafen.rainbow.utils.AsyncTaskScanMachinePopup;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.utils.callback.ICallbackShowPopup;
import com.evrafen.rainbow.utils.qrcode.BarcodeTracker;
import com.evrafen.rainbow.utils.qrcode.FirstItemProcessor;
import com.evrafen.rainbow.views.CameraSourcePreview;
import com.evrafen.rainbow.views.popup.ScanMachinePopup;
import com.evrafen.rainbow.views.popup.SimplePopup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen that scans a machine QR code with the back camera and sends it with the last known
 * position and the current technician id. It then shows the answer in a popup, and receives both
 * barcode detections and the popup results.
 */
public class ScanMachineFragment extends MainFragment implements BarcodeTracker.BarcodeTrackerListener,ICallbackShowPopup {

    /*---------- !\ ----------\ CONSTANTE et VARIABLE /---------- /!\ ----------*/

        /*---------- /!\ ----------\ CONSTANTE /---------- /!\ ----------*/
        private final static String TAG = ScanMachineFragment.class.getSimpleName();

    // Constantes pour permissions camera
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};

    // Constantes pour permissions localisation
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};


        /*---------- /!\ ----------\ VARIABLES /---------- /!\ ----------*/

    // Variables utilisées pour récuperer les coordonnées de l'utilisateur
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private Location mLastLocation;

    // Variables utilisées pour la camera et le scane du code QR
    private CameraSourcePreview mPreview;
    private CameraSource mCameraSource;

    // Variables utilisées pour génerer la view
    private View mRootView;
    /**
     * Passed as is to ScanMachinePopup, so it stays null there if setIOnScanFinished is never
     * called.
     */
    private IOnScanFinished mIOnScanFinished;

    /**
     * All three permissions are requested together under REQUEST_PERMISSION_SCAN. Camera and
     * location are then started separately, each only when its own group is granted.
     */
    private String[] mPermissionList =
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

    // Variables utilisées pour gere le popup
    private SimplePopup mScanMachinePopup;
    /**
     * States offered by the scan popup, in display order: STOCK, TRUCK, MAINTENANCE.
     */
    private ArrayList<String> mListState;




    /*---------- !\ ----------\ METHODES /---------- /!\ ----------*/

        /*---------- /!\ ----------\ LISTENER /---------- /!\ ----------*/
        public void setIOnScanFinished(IOnScanFinished iOnScanFinished){
        this.mIOnScanFinished = iOnScanFinished;
    }

        /*---------- /!\ ----------\ CALLBACK /---------- /!\ ----------*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Called through the popup once a scanned machine has been handled; the flag is whatever the
     * popup reports.
     */
    public interface IOnScanFinished {
        void onScanFinished(boolean isScanFinished);
    }


        /*---------- /!\ ----------\ GESTION DE LA VIEW /---------- /!\ ----------*/

    private void updateToobar() {
        setTitle(getString(R.string.menu_machine));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come first because initView, initButtonFlash and showErrorMessage all
        // look up views in mRootView.
        mRootView = inflater.inflate(R.layout.fragment_machine_scan, container, false);
        updateToobar();
        initList();
        initView();
        initButtonFlash();
        // Runs after initView, so mPreview is set before an error message can stop it.
        init();
        return mRootView;
    }

    private void initList() {
        mListState = new ArrayList<>();
        mListState.add(UtilsConstant.MachineState.STOCK.getFrenchName());
        mListState.add(UtilsConstant.MachineState.TRUCK.getFrenchName());
        mListState.add(UtilsConstant.MachineState.MAINTENANCE.getFrenchName());
    }

    /** Initialise la view */
    private void initView() {
        this.mPreview = mRootView.findViewById(R.id.cameraPreview);
    }

    /**
     * If any permission in the full list is missing, all three are requested again. Otherwise each
     * group is still checked on its own before its feature is started.
     */
    private void init() {
        if (UtilsTools.verifListPermission(getActivity(),mPermissionList)) {
            if (UtilsTools.verifListPermission(getActivity(),PERMISSIONS_CAMERA)){
                createCameraSource(true);
            }
            if (UtilsTools.verifListPermission(getActivity(),PERMISSIONS_LOCATION)){
                initPosition();
            }

        } else {
            requestPermission();
        }
    }

    /**
     * Even without full authorisation, the camera starts whenever its own permission was granted,
     * so scans still work and are sent without coordinates. Only a missing camera permission
     * replaces the preview with a message.
     */
    @Override
    public void initFromAuthorisationValidation(boolean isAutorised) {

        if (isAutorised) {
            if (UtilsTools.verifListPermission(getActivity(),PERMISSIONS_CAMERA)){
                createCameraSource(true);
            }
            if (UtilsTools.verifListPermission(getActivity(),PERMISSIONS_LOCATION)){
                initPosition();
            }
        } else {
            if (!UtilsTools.verifListPermission(getActivity(),PERMISSIONS_CAMERA)){
                showErrorMessage(getString(R.string.no_authorization_camera));
            }else {
                createCameraSource(true);
            }
        }
    }
    /** Initialise un message d'erreur si la permission camera n'est pas autorisée */
    private void showErrorMessage(String message) {
        // The preview is stopped before its container is hidden, so the camera does not keep
        // running behind the message.
        this.mPreview.stop();
        FrameLayout containerCamera = mRootView.findViewById(R.id.containerCamera);
        containerCamera.setVisibility(View.GONE);
        LinearLayout llTvNoAuthorizationCamera = mRootView.findViewById(R.id.llTvNoAuthorizationCamera);
        llTvNoAuthorizationCamera.setVisibility(View.VISIBLE);
        TextView labelTvNoAuthorizationCamera = mRootView.findViewById(R.id.labelTvNoAuthorizationCamera);
        labelTvNoAuthorizationCamera.setText(message);
    }

        /*---------- /!\ ----------\ GESTION DES PERMISSIONS /---------- /!\ ----------*/

    private void initializeLocationRequest() {
        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.mLocationRequest.setInterval(5);
        this.mLocationRequest.setFastestInterval(1);
    }

    private boolean mIsFlashOn = false;
    private ImageView mFlashButton;
    CameraManager mCameraManager;

    /** Initialise un callback pour la récupération des coordonnéees de l'utilisateur */
    public void initializeCallbackLocation() {
        mLocationCallback = new LocationCallback() {

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                Log.e("available", String.valueOf(locationAvailability.isLocationAvailable()));
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the latest fix is kept. onBarcodeDetected reads it without waiting, so a
                // scan made before the first fix is sent with null coordinates.
                if (locationResult != null) {
                    mLastLocation = locationResult.getLastLocation();

                }
            }
        };
    }

    /** Initialise la position */
    private void initPosition() {
        initializeLocationRequest();
        initializeCallbackLocation();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    /** Creee une requete de permission */
    private void requestPermission(){
        // REQUEST_PERMISSION_SCAN is the only code onRequestPermissionsResult handles.
        Log.w(TAG, "Camera permission is not granted. Requesting permission");
        // We don't have permission so we will ask the user for permission
        ActivityCompat.requestPermissions(getActivity(),mPermissionList, UtilsConstant.REQUEST_PERMISSION_SCAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startCameraSource does nothing while mCameraSource is null, so the preview only starts
        // on a resume after createCameraSource has run.
        startCameraSource();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The view, and with it mPreview, may not exist yet.
        if (this.mPreview != null) {
            this.mPreview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pausing only stops the preview so onResume can restart it; the source is released here,
        // on destroy.
        if (mPreview != null) {
            mPreview.release();
        }
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }


        /*---------- /!\ ----------\ GESTION DE LA CAMERA /---------- /!\ ----------*/

    /**
     * Creates the camera source with a barcode detector passing the first detected
     * barcode to this fragment.
     */
    private void createCameraSource(boolean autoFocus) {
        Context context = getActivity().getApplicationContext();

        // A barcode detector is created; only the first detected barcode is passed to the tracker.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(8191).build();
        // The tracker reports back to this fragment through onBarcodeDetected.
        BarcodeTracker barcodeTracker = new BarcodeTracker(this);
        barcodeDetector.setProcessor(new FirstItemProcessor(barcodeDetector,barcodeTracker));

        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // registerReceiver with a null receiver registers nothing and only returns the current
            // sticky broadcast. A non-null result therefore means storage is low right now.
            boolean hasLowStorage = getActivity().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(getActivity(), "low storage", Toast.LENGTH_LONG).show();
                Log.w(TAG, "low storage error");
            }
        }

        // The source is only built here; it is started in mPreview by startCameraSource.
        this.mCameraSource = new CameraSource.Builder(getActivity().getApplicationContext(),barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(30.0f)
                .setAutoFocusEnabled(autoFocus)
                .build();
    }

    /**
     * Handles the result of the permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        // Any other code is left to the parent class.
        if (requestCode != UtilsConstant.REQUEST_PERMISSION_SCAN) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is checked, which is CAMERA in mPermissionList. The location
        // results are ignored here, so location updates are not started from this path.
        if (grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // We have permission, so create the camerasource
            createCameraSource(true);
            return;
        }

        Log.e(TAG, "Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() throws SecurityException {
        if (this.mCameraSource != null) {
            try {
                // If start fails, the source is released and set to null. Later resumes then skip
                // the start until createCameraSource runs again. A SecurityException is not caught
                // and reaches the caller.
                this.mPreview.start(this.mCameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                this.mCameraSource.release();
                this.mCameraSource = null;
            }
        }
    }

        /*---------- /!\ ----------\ GESTION DU SCAN /---------- /!\ ----------*/
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        String code = barcode.displayValue;
        // The arguments are always in the order code, latitude, longitude, technician id; without
        // a fix the two coordinates are null.
        if (mLastLocation != null)
            new AsyncTaskScanMachinePopup(this).execute(code, String.valueOf(mLastLocation.getLatitude()), String.valueOf(mLastLocation.getLongitude()),String.valueOf(UtilsShared.getInstance().getCurrentTechnician().getId()));
        else
            new AsyncTaskScanMachinePopup(this).execute(code, null, null,String.valueOf(UtilsShared.getInstance().getCurrentTechnician().getId()));
    }

    /** Affiche le popup si possible */
    @Override
    public void showPopupIfPossible(JSONObject jsonObject, boolean success) {
        // The result is handed to a main-looper handler so the popups are built on the UI thread.
        // The JSON travels as a string in msg.obj.
        final Message msg = (new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only one popup is shown at a time. Results that arrive while one is showing are
                // dropped, so repeated detections do not stack popups.
                if (mScanMachinePopup == null || !mScanMachinePopup.isShowing()){
                    String json = (String) msg.obj ;

                    if (success){
                        //Create Popup
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            MachineRequest infoMachine = null;
                            // A missing or null "machine" leaves infoMachine null, and a null
                            // "machine_name" gives an empty name.
                            if (!jsonData.isNull("machine"))
                                infoMachine = new Gson().fromJson(jsonData.getString("machine"), MachineRequest.class);
                            mScanMachinePopup = new ScanMachinePopup(
                                    getActivity(),
                                    mIOnScanFinished,
                                    getString(R.string.app_name),
                                    (jsonData.isNull("machine_name")) ? "" : jsonData.getString("machine_name"),
                                    "",
                                    "",
                                    infoMachine,
                                    mListState);
                            mScanMachinePopup.show();
                        } catch (Exception e) {
                            // Any parsing or popup error is shown to the user as the exception
                            // message.
                            String message  = e.getMessage();
                            mScanMachinePopup = new SimplePopup(getActivity(),getString(R.string.app_name),message,"");
                            mScanMachinePopup.show();
                        }
                    }
                    else {
                        String message ;
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // A failure body is read for its "error" text; if that fails, the
                            // exception message is shown instead.
                            message =  jsonData.getString("error");
                        } catch (Exception e) {
                            message = e.getMessage();
                        }
                        mScanMachinePopup = new SimplePopup(getActivity(),getString(R.string.app_name),message,"");
                        mScanMachinePopup.show();
                    }
                }
            }
        }).obtainMessage(1, jsonObject.toString());
        msg.sendToTarget();
    }


    private void initButtonFlash() {
        mFlashButton = mRootView.findViewById(R.id.ic_flash);
        mFlashButton.setOnClickListener(v -> {
            // mIsFlashOn holds the requested torch state. The icon changes even when no camera is
            // reachable, in which case turnFlashOnOff returns without doing anything.
            mIsFlashOn = !mIsFlashOn;
            if (mIsFlashOn)
                mFlashButton.setImageResource(R.drawable.ic_flash_on);
            else
                mFlashButton.setImageResource(R.drawable.ic_flash_off);
            turnFlashOnOff(mIsFlashOn);
        });
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
    }

    private void turnFlashOnOff(boolean turnOn){
        // No camera is available when the camera source was not created or not started
        Camera camera = mCameraSource != null ? GetCamera(mCameraSource) : null;
        if (camera == null)
            return;
        // Read-modify-write, so the other camera parameters are kept.
        Camera.Parameters parameters = camera.getParameters();
        if(turnOn)
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        else
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Reads the private Camera instance of the CameraSource by reflection */
    private Camera GetCamera(CameraSource cameraSource) {
        // The field is matched by its type, not its name, and the first Camera field found is
        // used. Returns null when no such field exists or it cannot be read.
        Field[] declaredFields = null;
        try {
            declaredFields = CameraSource.class.getDeclaredFields();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(declaredFields == null) return null;

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    return (Camera) field.get(cameraSource);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        return null;
    }
}
