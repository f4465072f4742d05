/*
 * Keeps one shared location listener: initialize, given an Activity, asks for fine-location
 * permission and, when granted, subscribes to GPS and network updates. Incoming fixes are filtered
 * into lastLocation, which getLastLocation fills lazily from the last known GPS fix when none has
 * arrived. Address lookups use that stored fix. After unregister, initialize must run again before
 * the manager can be queried or updates resume.
 */
package com.bravotro.stringbean.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.screens.MainActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import timber.log.Timber;

public class StringBeanLocationProvider implements LocationListener {
    private static final String TAG = "SB.SBLocationListener";

    private static StringBeanLocationProvider instance;
    private Location lastLocation;
    public static final double NO_COORDINATE = 400;
    private LocationManager locationManager;
    private AlertDialog errorDialog;
    private Context context;
    /**
     * Set from the latest permission result, and true only once the update registrations have been
     * made.
     */
    private boolean permission_granted = false;

    private StringBeanLocationProvider() {
    }

    public static StringBeanLocationProvider get() {
        if (instance == null) {
            instance = new StringBeanLocationProvider();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The context is cast to Activity for RxPermissions, so any other Context throws
            // ClassCastException. The result arrives later, in the subscribe callback, after this
            // method has returned.
            new RxPermissions((Activity) context)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (!granted) {
                            permission_granted = false;
                        } else {

                            // A provider is registered only if the device lists it, with a 3000 ms
                            // minimum interval and a 0 m minimum distance.
                            if(locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)){
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3 * 1000, 0, instance);
                            }
                            if(locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)){
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3 * 1000, 0, instance);
                            }


                            permission_granted = true;
                        }
                    });
    }

    public void unregister(MainActivity activity) {
        if (locationManager != null) locationManager.removeUpdates(this);
        locationManager = null;
    }

    public static final String VALID = "valid";
    /**
     * These status constants each hold a distinct value, so they can be told apart by equals.
     */
    public static final String PERMISSION_DENIED = "permission_denied";
    public static final String LOCATION_UNAVAILABLE = "location_unavailable";
    public static final String GPS_TURNED_OFF = "gps_turned_off";

    @Override
    public void onLocationChanged(Location location) {

        Timber.d("location changed ================= %s", location.toString());
        // The new fix is dropped only when the stored fix passes isAccurate, the new one fails it,
        // and requiresUpdate is false for the stored one. The getLastLocation calls may first fill
        // lastLocation from the manager.
        if(!LocationUtils.isAccurate(getLastLocation()) || LocationUtils.isAccurate(location)|| LocationUtils.requiresUpdate(getLastLocation())){
            lastLocation = location;
            Timber.d("location saved ========= %s", location.toString());
        }


    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Timber.d("location status changed =========== %d : %s", i, bundle.toString());
    }

    @Override
    public void onProviderEnabled(String s) {
        Timber.d("onProviderEnabled() called with: s = [" + s + "]");
        disableLocationAlertDialog();
    }

    /**
     * With errorDialog null, nothing happens.
     */
    private void disableLocationAlertDialog() {
        if (errorDialog != null)
            errorDialog.cancel();
    }

    @Override
    public void onProviderDisabled(String s) {
        Timber.d("onProviderDisabled() called with: s = [" + s + "]");
        displayLocationAlertDialog();
    }

    private void displayLocationAlertDialog() {
        if (errorDialog == null) {
            initErrorDialog();
        }
    }

    /**
     * The manager is queried only while no fix is stored. A null last known GPS fix is replaced by
     * a blank GPS-tagged Location, which is then kept. A SecurityException leaves lastLocation
     * null, and null is returned.
     */
    public Location getLastLocation() {
        if (lastLocation == null) {
            try {
                Log.d(TAG, "getLastLocation: location manager = " + locationManager + " context = " + context);
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                lastLocation = (lastLocation != null) ? lastLocation : new Location(LocationManager.GPS_PROVIDER);
            } catch (SecurityException ignored) {
            }
        }

        return lastLocation;
    }

    /**
     * Goes through getLastLocation, so the lookup may get the blank placeholder or null.
     */
    public LocationWithAddress getAddress(Context context) {
        return getAddressFromLocation(context, getLastLocation());
    }

    public LocationWithAddress getAddressFromLocation(Context context, Location location) {
        return LocationUtils.getAddress(context, location);
    }

    private void initErrorDialog() {
    }
}
