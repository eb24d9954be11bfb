/*
 * Lets the user pick a location on a map and returns it to the caller. The map opens on the
 * latitude and longitude passed in, and an autocomplete search can jump it to a place. Whenever
 * the camera stops, its center is stored and reverse geocoded into the address text. While
 * isSearchSuccess is true the marker tracks the camera center. Tapping the select text returns the
 * last stored center with RESULT_OK.
 */
package com.dralezo.digisalon.ui.map;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;
import com.dralezo.digisalon.ui.base.BaseActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = "MapsActivity";

    private GoogleMap mMap;
    private AutocompleteSupportFragment autocompleteFragment;

    @BindView(R.id.tv_select)
    TextView textViewSelect;

    @BindView(R.id.tv_address)
    TextView textViewAddress;

    @BindView(R.id.statusbar)
    StatusBarView statusBarView;

    /**
     * Gates whether camera moves drag the marker; it turns true when the map has loaded and two
     * seconds after a search result, and false when a search result arrives.
     */
    private boolean isSearchSuccess;
    /**
     * Updated only when the camera comes to rest, so they hold the center that select returns.
     */
    private double centerLatitude, centerLongitude;
    private Marker marker;
    private double startLatitude, startLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG,
                Place.Field.ADDRESS_COMPONENTS));
        autocompleteFragment.setActivityMode(AutocompleteActivityMode.OVERLAY);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                // Stops the marker from following the camera while it flies to the chosen place.
                isSearchSuccess = false;

                // The marker is created once and afterwards only moved, so this path never adds a
                // second one.
                if (marker == null) {
                    marker = mMap.addMarker(new MarkerOptions()
                            .position(place.getLatLng())
                            .title(place.getAddress()));
                } else {
                    marker.setPosition(place.getLatLng());
                }

                // Zoom 18 matches the level used for the starting position.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18));

                // let the camera settle before the marker follows it again
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSearchSuccess = true;
                        textViewSelect.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }


            @Override
            public void onError(Status status) {
                // Errors are only logged; the map keeps its current position.
                Log.i(TAG, "An error occurred: " + status);
            }
        });

        // The callback reads startLatitude and startLongitude, so the extras must be read before it
        // runs. Otherwise the map starts at 0,0.
        mapFragment.getMapAsync(this);
    }

    /**
     * Does nothing below Android 5.0, where the status bar color cannot be set this way.
     */
    public void setStatusBarGradient(boolean hasGradient) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // hasGradient picks the gradient drawable, otherwise a white background, for the view
            // drawn behind the status bar.
            statusBarView.setBackground(getResources().getDrawable(hasGradient ? R.drawable.toolbar_gradient : R.drawable.background_white));
            // light icons on the gradient, dark icons on white
            window.getDecorView().setSystemUiVisibility(hasGradient ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The system bar is made transparent so the status bar view behind it shows through.
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setStatusBarGradient(true);
        // getExtra fills the start position that onMapReady reads later.
        getExtra();
    }

    private void getExtra() {
        if (getIntent().getExtras() != null) {
            startLatitude = getIntent().getExtras().getDouble("latitude");
            startLongitude = getIntent().getExtras().getDouble("longitude");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        LatLng start = new LatLng(startLatitude, startLongitude);
        marker = mMap.addMarker(new MarkerOptions().position(start));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(start, 18));

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Copies the dragged marker's title into the search box and recenters the camera
                // on where the marker was dropped.
                autocompleteFragment.setText(marker.getTitle());

                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Until the first load completes, camera moves leave the marker at the start
                // position.
                isSearchSuccess = true;

            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // latlng at the center of the map
                LatLng midLatLng = mMap.getCameraPosition().target;

                centerLatitude = midLatLng.latitude;
                centerLongitude = midLatLng.longitude;

                Geocoder geocoder = new Geocoder(MapsActivity.this);
                // The lookup can wait on the network, so it runs off the main thread. Its address
                // is shown only while the screen is open and the camera has not moved on since.
                new Thread(() -> {
                    try {
                        // Asks for one result only, and only its first address line is shown.
                        List<Address> addressList = geocoder.getFromLocation(
                                midLatLng.latitude, midLatLng.longitude, 1);
                        if (addressList != null && addressList.size() > 0) {
                            String locality = addressList.get(0).getAddressLine(0);
                            runOnUiThread(() -> {
                                // For example, if the camera settles at A and then at B before A's
                                // lookup returns, the stored center is B, so A's address is
                                // discarded. Exact comparison works because both values come from
                                // the same LatLng.
                                if (!isDestroyed() && centerLatitude == midLatLng.latitude
                                        && centerLongitude == midLatLng.longitude) {
                                    textViewAddress.setText(locality);
                                }
                            });
                        }
                    } catch (IOException e) {
                        // On a failed lookup the address text keeps its previous value.
                        e.printStackTrace();
                    }
                }).start();
            }
        });

        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {

            }
        });

        mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {

            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                if (isSearchSuccess) {
                    LatLng midLatLng = mMap.getCameraPosition().target;
                    // Keeps the marker pinned to the screen center while the camera moves.
                    marker.setPosition(midLatLng);
                }
            }
        });

    }

    @OnClick(R.id.tv_select)
    public void onClickSelect() {
        Intent intent = new Intent();
        // If the camera has never come to rest, both values are 0.
        intent.putExtra("latitude", centerLatitude);
        intent.putExtra("longitude", centerLongitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Defers entirely to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
