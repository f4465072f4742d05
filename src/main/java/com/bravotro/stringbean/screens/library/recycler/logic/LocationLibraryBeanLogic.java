/*
 * Library list entry for a stored map position: opening it shows the latitude and longitude in a
 * map through LocationUtils, with the gray location icon.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.LocationUtils;

public class LocationLibraryBeanLogic implements LibraryBeanTypeLogic {
    public static final int ICON_RESOURCE = R.drawable.ic_icon_location_25dp_gray;

    private double latitude;
    private double longitude;

    /**
     * Needed by openLibrary to start the map; held for the life of this object.
     */
    @NonNull
    private Context context;

    public LocationLibraryBeanLogic(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void openLibrary() {
        LocationUtils.openMapWithLatLong(latitude, longitude, context);
    }

    @Override
    public int getIconResource() {
        return ICON_RESOURCE;
    }

    /**
     * Done state has no effect here, so the icon never changes.
     */
    @Override
    public void setAsDone() {
        // No opp
    }
}
