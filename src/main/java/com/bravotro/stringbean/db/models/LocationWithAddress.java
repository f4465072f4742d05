package com.bravotro.stringbean.db.models;

import android.location.Location;

/**
 * A device location with the address found for it (or the "not found" text).
 */
public class LocationWithAddress {

    private final Location location;
    /**
     * When no address was found, this holds the "not found" text rather than an address.
     */
    private final String address;

    /**
     * Both values are fixed here. The Location object is stored as given, not copied.
     */
    public LocationWithAddress(Location location, String address) {
        this.location = location;
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
