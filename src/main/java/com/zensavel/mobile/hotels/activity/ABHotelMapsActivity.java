/*
 * Shows either hotels or rest points as markers on a map, each marker being an inflated text
 * layout drawn into a bitmap. onCreate reads the lists and a selected index from intent extras and
 * requests the map; onMapReady places the markers, centers the camera and connects the Google API
 * client. Its onConnected callback fetches the last known location. In hotel mode,
 * showNearbyHotels then measures the haversine distance from the device, sorts the hotels by it
 * and marks those within 1 km. Without fine-location permission a request with code 34 is made,
 * and its result shows either the my-location button or a settings snackbar.
 */
package com.zensavel.mobile.hotels.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.zensavel.mobile.datamodel.ABRestPoints;
import com.zensavel.mobile.hotels.datamodel.LocationDataModel;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ABHotelMapsActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Scratch position of the most recently added marker, overwritten by each add call.
     */
    LatLng markerPosition;
    private GoogleMap map;
    /**
     * Shared between onMapReady, the location callback and showNearbyHotels, and each of them
     * overwrites these values, so after markers are placed they hold the last hotel's coordinates,
     * not necessarily the device's.
     */
    private double currentLat, currentLng;
    private LatLng currentLatLng;
    /**
     * onCreate sets hotelNameView to the header view, but every add call reassigns these fields to
     * the freshly inflated marker views, so once any marker is drawn hotelNameView no longer
     * refers to the header.
     */
    private TextView hotelNameView, restTimeView, restDurationView;
    /**
     * Starts as an empty list but is replaced by the intent extra whenever extras exist, and that
     * extra may be null; a non-null list selects hotel mode over rest-point mode.
     */
    private ArrayList<LocationDataModel> hotelList = new ArrayList<>();
    private ImageView backImageView;
    private ArrayList<ABRestPoints> restPoints;
    /**
     * Index into restPoints that the camera centers on; getInt returns 0 when the extra is absent.
     */
    private int selectedPos;
    /**
     * Inflated fresh for each marker and drawn into a bitmap; the map keeps only that bitmap, so
     * later changes to this view do not alter markers already placed.
     */
    private View markerView;
    private FusedLocationProviderClient locationClient;
    private GoogleApiClient googleApiClient;
    private AppPreferences logger;

    private void addHotelMarker(LocationDataModel locationList) {
        markerView = LayoutInflater.from(ABHotelMapsActivity.this).inflate(R.layout.custom_marker_layout, null);
        hotelNameView = markerView.findViewById(R.id.hotelNameTextView);
        restTimeView = markerView.findViewById(R.id.restTimeTextView);
        restDurationView = markerView.findViewById(R.id.restDurationTextView);
        // Hotels have no rest time or duration, so both rows are hidden before the view is
        // captured as a bitmap.
        restTimeView.setVisibility(View.GONE);
        restDurationView.setVisibility(View.GONE);
        hotelNameView.setText(locationList.getHotelName());
        // A coordinate of exactly 0 in either axis counts as missing, so no marker is added for
        // that hotel.
        if (locationList.getLatitude() != 0 && locationList.getLongitude() != 0) {
            markerPosition = new LatLng(locationList.getLatitude(), locationList.getLongitude());
            // Only hotels whose stored distance is at most 1 get a marker. After showNearbyHotels
            // that distance is in kilometres from the device, so a hotel at 0.8 is drawn and one
            // at 1.112 is skipped.
            if (locationList.getDistance() <= 1) {
                Marker marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(ABHotelMapsActivity.this, markerView)))
                        .position(markerPosition)
                        .title(locationList.getHotelName()));
                // The hotel object is tagged on the inflated view, not on the marker; the marker
                // carries the hotel id only as its snippet string.
                markerView.setTag(locationList);
                marker.setSnippet(String.valueOf(locationList.getHotelId()));
            }
        }
    }

    private void addRestPointMarker(ABRestPoints restPoints) {
        markerView = LayoutInflater.from(ABHotelMapsActivity.this).inflate(R.layout.custom_marker_layout, null);
        hotelNameView = markerView.findViewById(R.id.hotelNameTextView);
        restTimeView = markerView.findViewById(R.id.restTimeTextView);
        restDurationView = markerView.findViewById(R.id.restDurationTextView);

        hotelNameView.setText(restPoints.getRestPointName());
        // The time and duration rows are shown only when values exist; otherwise they keep the
        // visibility the layout declares.
        if (restPoints.getRestPointTime() != null) {
            restTimeView.setVisibility(View.VISIBLE);
            restTimeView.setText(restPoints.getRestPointTime());
        }
        if (restPoints.getRestPointDuration() != null) {
            restDurationView.setVisibility(View.VISIBLE);
            // Builds the duration line as two coloured runs separated by a space: the label in one
            // colour and the value in another. Appending keeps each run's span.
            SpannableString durationText = new SpannableString("Duration : ");
            durationText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginEditTextColor)), 0, durationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            restDurationView.setText(durationText);
            restDurationView.append(" ");
            SpannableString durationValue = new SpannableString(restPoints.getRestPointDuration());
            durationValue.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, durationValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            restDurationView.append(durationValue);
        }
        // The coordinates arrive as strings and are parsed here, so a non-numeric value throws
        // NumberFormatException. If either one is missing, no marker is added, although the view
        // was still built.
        if (restPoints.getLatitude() != null && restPoints.getLongitude() != null) {
            markerPosition = new LatLng(Double.parseDouble(restPoints.getLatitude()), Double.parseDouble(restPoints.getLongitude()));
            Marker marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(ABHotelMapsActivity.this, markerView)))
                    .position(markerPosition)
                    .title(restPoints.getRestPointName()));
            // The snippet is set only when an id exists, so some rest-point markers may have no
            // snippet.
            if (restPoints.getRestPointId() != null) {
                marker.setSnippet(String.valueOf(restPoints.getRestPointId()));
            }
        }
    }

    /**
     * Parses both end coordinates from text and delegates to calculateDistance, so the result is
     * in kilometres.
     */
    private double distanceToStrings(LatLng startPoint, String endLat, String endLong) {
        return calculateDistance(startPoint, new LatLng(Double.parseDouble(endLat), Double.parseDouble(endLong)));
    }

    private void showNearbyHotels(Location location) {
        currentLat = location.getLatitude();
        currentLng = location.getLongitude();
        currentLatLng = new LatLng(currentLat, currentLng);
        // sortedList holds the same model objects as hotelList, so the setDistance call below also
        // updates the hotels the activity was started with.
        ArrayList<LocationDataModel> sortedList = new ArrayList<>();
        for (LocationDataModel model : hotelList) {
            double distance = distanceToStrings(currentLatLng, String.valueOf(model.getLatitude()), String.valueOf(model.getLongitude()));
            model.setDistance(distance);
            sortedList.add(model);
        }
        // Sorts ascending by distance. Collections.sort is stable, so hotels at equal distance
        // keep their incoming order.
        Collections.sort(sortedList, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel o1, LocationDataModel o2) {
                double x = o1.getDistance();
                double y = o2.getDistance();
                return x < y ? -1 : x > y ? 1 : 0;
            }
        });
        // Centers on the device rather than on a hotel, at zoom 16.
        LatLng latLng = new LatLng(currentLat, currentLng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                16));

        // The map is not cleared first, so markers placed in onMapReady stay on the map alongside
        // these.
        for (LocationDataModel dataModel : sortedList) {
            logger.trackEvent("sortedlist", "" + dataModel.getDistance());
            if (dataModel.getLatitude() != 0 && dataModel.getLongitude() != 0) {
                currentLat = dataModel.getLatitude();
                currentLng = dataModel.getLongitude();
                addHotelMarker(dataModel);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_map_location);
        hotelNameView = findViewById(R.id.hotelNameTextView);
        backImageView = findViewById(R.id.backImageView);
        logger = AppPreferences.getInstance();
        Bundle bundle = getIntent().getExtras();
        // Reads the two lists and the position passed by the caller; the casts assume the extras
        // hold ArrayLists of those element types.
        if (bundle != null) {
            hotelList = (ArrayList<LocationDataModel>) bundle.getSerializable("locationDataList");
            restPoints = (ArrayList<ABRestPoints>) bundle.getSerializable("ResetPoints");
            selectedPos = bundle.getInt("selectedPos");
        }
        // A non-null hotel list wins over rest points. The header shows the first hotel's name, so
        // the list must hold at least one entry here.
        if (hotelList != null) {
            hotelNameView.setText(hotelList.get(0).getHotelName());
        } else if (restPoints != null) {
            hotelNameView.setText(getString(R.string.reset_points));
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map loading is asynchronous, and markers are added only once onMapReady runs.
        mapFragment.getMapAsync(this);
        backImageView.setOnClickListener(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The client is built here without connecting; onMapReady calls connect, and onConnected
        // then runs fetchLastLocation.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).build();
    }


    /**
     * Computes the haversine great-circle distance in kilometres on a sphere of radius 6371.
     * Example: two points 0.01 degrees of latitude apart on one meridian give dLat ≈ 0.0001745
     * rad, a ≈ 7.6e-9 and c ≈ 0.0001745, so the result is about 1.112 km.
     */
    public double calculateDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        // The pattern #### has no decimals, so it rounds to a whole number with no grouping: 1.112
        // km logs as 1 and 1111.9 m logs as 1112. These rounded values are only logged and do not
        // affect the result.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult * 1000;
        long meterInDec = Long.valueOf(newFormat.format(meter));
        logger.trackEvent("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);
        // Same value as valueResult, returned unrounded.
        return Radius * c;
    }

    /**
     * Renders a view into a bitmap so it can serve as a marker icon. The context must be an
     * Activity, because it is cast to reach the window manager.
     */
    private static Bitmap viewToBitmap(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        view.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT,
                DrawerLayout.LayoutParams.WRAP_CONTENT));
        // The raw pixel counts are passed as measure specs. With no mode bits set they mean
        // UNSPECIFIED, so the view takes its content size, and that size then sets the bitmap's
        // size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // The my-location layer is turned on only when fine location is already granted;
            // otherwise the map opens without it.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            } else {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
            }
            map.setTrafficEnabled(false);
            map.setIndoorEnabled(false);
            map.setBuildingsEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(true);
            // In hotel mode the camera moves to each valid hotel in turn, so it ends on the last
            // one with nonzero coordinates.
            if (hotelList != null) {
                for (LocationDataModel locationDataModel : hotelList) {
                    if (locationDataModel != null && locationDataModel.getLatitude() != 0 && locationDataModel.getLongitude() != 0) {
                        currentLat = locationDataModel.getLatitude();
                        currentLng = locationDataModel.getLongitude();
                        LatLng latLng = new LatLng(currentLat, currentLng);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                                16));
                        addHotelMarker(locationDataModel);
                    }
                }
            } else if (restPoints != null) {
                // Rest-point mode centers on the entry at selectedPos, which must be a valid index
                // with parseable coordinates, and then marks every rest point.
                currentLat = Double.parseDouble(restPoints.get(selectedPos).getLatitude());
                currentLng = Double.parseDouble(restPoints.get(selectedPos).getLongitude());
                LatLng latLng = new LatLng(currentLat, currentLng);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                        16));
                for (ABRestPoints restPointsList : restPoints) {
                    addRestPointMarker(restPointsList);
                }
            }
            // Returning false keeps the map's default marker-tap behaviour of centering on the
            // marker and opening its info window.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }
            });
            // The client connects once the map is ready, so the location lookup it starts has a
            // map to draw on.
            googleApiClient.connect();
        }
    }

    /**
     * Only shows the my-location button; it neither turns on the location layer nor starts a
     * location fetch.
     */
    private void enableMyLocationButton() {
        map.getUiSettings().setMyLocationButtonEnabled(true);

    }

    /**
     * Checks fine location only, so a grant of coarse location alone counts as not granted.
     */
    public boolean hasLocationPermission() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lint's missing-permission warning is suppressed because hasLocationPermission is checked
     * first.
     */
    @SuppressLint("MissingPermission")
    public void fetchLastLocation() {
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            locationClient.getLastLocation().addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(ABHotelMapsActivity.this, "Filed to fetch the location make sure you have turned Location Switched on.", Toast.LENGTH_SHORT).show();
                }
            })
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // No last known location is available
                            if (location == null) {
                                return;
                            }
                            currentLat = location.getLatitude();
                            currentLng = location.getLongitude();
                            // Nearby hotel markers are drawn only in hotel mode, and a fix at
                            // exactly 0 latitude or longitude is ignored.
                            if (currentLat != 0 && currentLng != 0 && hotelList != null && restPoints == null) {
                                showNearbyHotels(location);
                            }

                        }
                    });
        }
    }

    /**
     * Request code 34 must match the value checked in onRequestPermissionsResult.
     */
    public void requestLocationPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Log.i("TAG", "Displaying permission rationale to provide additional context.");
            showPermissionSnackbar(R.string.permission_rationale, android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request the permission
                            ActivityCompat.requestPermissions(ABHotelMapsActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
                        }
                    });

        } else {
            Log.i("TAG", "Requesting permission");
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        }
    }

    /**
     * An indefinite snackbar stays on the content root until its action is tapped or it is
     * dismissed.
     */
    public void showPermissionSnackbar(final int rationale, int action, View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(rationale), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(action), listener).show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        Log.i("TAG", "onRequestPermissionResult");
        // A grant shows the my-location button, and a denial shows a snackbar leading to the app's
        // settings screen. An empty result means the request was cancelled, and nothing happens.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableMyLocationButton();

            } else {
                showPermissionSnackbar(R.string.permission_denied_explanation, R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package is given as a literal, so the settings screen opened is the
                        // one for that package name.
                        Uri uri = Uri.fromParts("package",
                                "com.app.abhibus", null);
                        intent.setData(uri);
                        // NEW_TASK opens the settings screen in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        fetchLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disconnects the client built in onCreate before the activity is torn down.
        googleApiClient.disconnect();
        super.onDestroy();
    }
}
