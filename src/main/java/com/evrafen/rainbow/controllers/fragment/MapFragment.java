/*
 * Shows a MapView with one marker for each planned intervention that has coordinates, framed
 * together with the device's position. onViewCreated checks the location permissions, then
 * initListPin checks connectivity and initMap asks for location updates. The first location result
 * is stored in mLastLocation, draws the map and stops the updates. Interventions come from the
 * activity-scoped InterventionsViewModel, and each new list redraws the map once a location is
 * known. Each marker's tag is an index into _interventions, so a tapped info window finds its
 * intervention and offers to open the detail screen.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.InfoWindowMarkerAdapter;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionsViewModel;
import com.evrafen.rainbow.views.popup.SimpleYesNoPopup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends MainFragment implements GoogleMap.OnInfoWindowClickListener {
    private MapView mapView;

    private InterventionsViewModel _viewModel;

    /**
     * Checked together and requested together in onViewCreated.
     */
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Null until the first location result. startGettingMap reads it without a check, so each
     * caller sets or checks it first.
     */
    private Location mLastLocation;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    // Empty until the view model delivers, so a location fix that comes first draws no markers.
    private List<Intervention> _interventions = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoping to the activity gives this fragment the same view model instance as the activity
        // and its other fragments.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionsViewModel.class);
        LiveData<List<Intervention>> live = _viewModel.getInterventionsForCurrentBeginDate();
        // Observing with this fragment as owner ties delivery to the fragment's lifecycle. A null
        // LiveData leaves the marker list empty.
        if (live != null)
            live.observe(this, this::onInterventionsUpdated);
        else _interventions = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which runs before onStart. Each MapView lifecycle
        // call is forwarded from the matching fragment callback.
        mapView.onStart();
        // Replaces the class-name default title with the localised map title on every start.
        this.setTitle(getResources().getString(R.string.map_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        // Left before the first fix: the updates stop with the map they would draw on.
        if (fusedLocationProviderClient != null) {
            stopLocationUpdates();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the progress bar and the error layout can be found later.
        mRootView = inflater.inflate(R.layout.fragment_map, container, false);
        return mRootView;
    }

    public void onInterventionsUpdated(List<Intervention> newIntervs) {
        // A null list is ignored and the previous markers stay. Without a known location the list
        // is only stored, and the first location result draws it.
        if (newIntervs == null) return;
        _interventions = newIntervs;
        if(mLastLocation != null){
            startGettingMap();
        }
    }

    /**
     * Needs initMap to have run, since it uses both the client and the callback that initMap
     * creates.
     */
    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    public void initializeCallbackLocation() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // Only logs availability; drawing waits for onLocationResult.
                Log.e("available", String.valueOf(locationAvailability.isLocationAvailable()));

            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the first result is used: it is stored and drawn, then updates are removed
                // whatever the result. With a null result nothing is drawn and the progress bar
                // stays visible.
                if (locationResult != null) {
                    mLastLocation = locationResult.getLastLocation();
                    startGettingMap();
                }
                stopLocationUpdates();
            }
        };
    }

    private void initializeLocationRequest() {
        // High accuracy, with 5 ms and 1 ms intervals. Only one fix is consumed, because the
        // callback removes updates after the first result.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(1);
    }

    public void startGettingMap() {
        // getMapAsync runs the lambda once the map is ready. clear() drops the old markers, so
        // each call (one per interventions update) redraws from scratch and sets the listeners
        // again.
        mapView.getMapAsync(googleMap -> {
            googleMap.clear();

            // Reached only after the location permission was granted, because mLastLocation is set
            // only through initMap.
            googleMap.setMyLocationEnabled(true);
            googleMap.setInfoWindowAdapter(new InfoWindowMarkerAdapter(getContext()));
            googleMap.setOnInfoWindowClickListener(this);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // markerCount counts the markers placed. intervIndex counts every intervention,
            // skipped ones included, so a tag matches the position in _interventions.
            int markerCount = 0;
            int intervIndex = 0;
            for (Intervention interv : _interventions) {
                // Only PLANNED interventions with non-empty lat and lng strings are drawn. The
                // strings are parsed with Double.valueOf, so non-numeric text throws
                // NumberFormatException inside the map callback.
                if (interv.getState() == InterventionEntity.InterventionState.PLANNED &&
                        !UtilsTools.stringIsNullOrEmpty(interv.getAffair().getInterventionAddress().getLat())
                        && !UtilsTools.stringIsNullOrEmpty(interv.getAffair().getInterventionAddress().getLng())) {
                    double lat = Double.valueOf(interv.getAffair().getInterventionAddress().getLat());
                    double lng = Double.valueOf(interv.getAffair().getInterventionAddress().getLng());
                    // Uses an empty provider name; this Location only carries the latitude and
                    // longitude.
                    Location location = new Location("");
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                    // Title is "Lastname Firstname"; the snippet is three lines (start date, start
                    // hour, full address), laid out by InfoWindowMarkerAdapter.
                    addMarkerToMap(googleMap, location,
                            interv.getCustomer().getLastname() + " " + interv.getCustomer().getFirstname(),
                            interv.getStartDate() + "\n" + interv.getStartHour() + "\n" + interv.getAffair().getInterventionAddress().getCompleteAddress(),
                            intervIndex, builder
                    );
                    markerCount ++;
                }
                intervIndex++;
            }

            // Example: with two drawn markers, the bounds cover both markers and the user's
            // position and are padded by 50 px. With no markers, the camera centres on the user at
            // zoom 14.
            if (markerCount > 0) {
                builder.include(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
                LatLngBounds bounds = builder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            }
            else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), 14f));
            }
            // The progress bar is hidden only here or by showErrorMessage, so it stays up until
            // the first draw.
            hideProgressBar();
        });
    }

    public void addMarkerToMap(GoogleMap map, Location location, String title, String snippet, int intervIndex, LatLngBounds.Builder builder) {
        Marker mark = map.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(title)
                .snippet(snippet));
        // Stored as a boxed Integer and cast back in onInfoWindowClick.
        mark.setTag(intervIndex);
        builder.include(mark.getPosition());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before the later forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
        // Pins load here only if permission is already held. Otherwise
        // initFromAuthorisationValidation(true) starts them. Request code
        // REQUEST_PERMISSION_GEOLOC.
        if (!UtilsTools.verifListPermission(getActivity(), PERMISSIONS_LOCATION))
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_LOCATION, UtilsConstant.REQUEST_PERMISSION_GEOLOC);
        else initListPin();
    }

    private void initMap() {
        initializeLocationRequest();
        initializeCallbackLocation();
        // Each call to initMap creates a fresh request, callback and client; the old ones are
        // replaced.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    private void initListPin() {
        // With no connection, no location request is made, so the client stays null and
        // onDestroyView skips stopping updates.
        if (UtilsTools.isConnexionAvailabe(getActivity())) {
            initMap();
        } else {
            showErrorMessage(getString(R.string.no_connection_map));
            Log.e("initListPin", "On en peut pas récupérer les pins si pas de réseaux");
        }
    }

    @Override
    public void initFromAuthorisationValidation(boolean hasAutorisation) {
        if (hasAutorisation)
            initListPin();
        else showErrorMessage(getString(R.string.no_authorization_map));
    }

    private void hideProgressBar() {
        LinearLayout customProgressBar = mRootView.findViewById(R.id.llProgressBarMap);
        customProgressBar.setVisibility(View.GONE);
    }

    /**
     * Swaps the map for a message: shows the error layout with the text, then hides both the
     * progress bar and the MapView.
     */
    private void showErrorMessage(String text) {
        LinearLayout layoutNoConnection = mRootView.findViewById(R.id.llTextViewNoConnectionMap);
        layoutNoConnection.setVisibility(View.VISIBLE);
        TextView label = mRootView.findViewById(R.id.labelTvNoConnectionMap);
        label.setText(text);
        hideProgressBar();
        hideMapView();
    }

    private void hideMapView() {
        mapView.setVisibility(View.GONE);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The tag is the intervention's position in _interventions when the markers were drawn.
        int intervIndex = (int) marker.getTag();
        Intervention interv = _interventions.get(intervIndex);
        // Only the action button is overridden: it opens InterventionDetailActivity with this
        // intervention and closes the popup. The other button keeps whatever super.initListener
        // set.
        SimpleYesNoPopup popup = new SimpleYesNoPopup(getActivity(), getString(R.string.app_name), "Voulez-vous afficher l'intervention ?", getString(R.string.no), getString(R.string.yes)) {
            @Override
            protected void initListener() {
                super.initListener();
                mActionButton.setOnClickListener((v) -> {
                    UtilsTools.navigateToWithIntervention(MapFragment.this.getActivity(), InterventionDetailActivity.class, interv);
                    dismiss();
                });
            }
        };
        popup.show();
    }
}
