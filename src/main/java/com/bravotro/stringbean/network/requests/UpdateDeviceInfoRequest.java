package com.bravotro.stringbean.network.requests;

/**
 * Sends the device's description for the user.
 */
public class UpdateDeviceInfoRequest {
}
