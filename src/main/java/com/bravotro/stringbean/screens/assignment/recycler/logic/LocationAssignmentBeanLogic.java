/*
 * Opens a map at fixed coordinates: the constructor stores a Context plus latitude and longitude,
 * and openAssignment logs them and passes all three to LocationUtils.openMapWithLatLong. The icon
 * is fixed, and setAsDone does nothing.
 */
package com.bravotro.stringbean.screens.assignment.recycler.logic;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.LocationUtils;

public class LocationAssignmentBeanLogic implements AssignmentBeanTypeLogic {
    @DrawableRes
    public static final int ICON_RESOURCE = R.drawable.ic_icon_location_25dp_gray;

    private double latitude;
    private double longitude;
    @NonNull
    private Context context;

    public LocationAssignmentBeanLogic(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void openAssignment() {
        // Info-level log of the stored coordinates under a fixed tag, written before the map call.
        Log.i("SAM MAP BEAN","Lat: "+latitude+", Lng: "+longitude);
        LocationUtils.openMapWithLatLong(latitude, longitude, context);
    }

    @Override
    public int getIconResource() {
        return ICON_RESOURCE;
    }

    @Override
    public void setAsDone() {

    }
}
