package com.bravotro.stringbean.screens.login.newaccount.photo.events;

/**
 * Marker event with no data: the new user's first picture reached the server.
 */
public class NewUserPictureUploadedEvent {
}
