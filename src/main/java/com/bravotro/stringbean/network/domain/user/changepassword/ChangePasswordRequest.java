package com.bravotro.stringbean.network.domain.user.changepassword;

/**
 * Sets a new password; the login name and the old password travel in the body, as no token is sent.
 */
public class ChangePasswordRequest {
}
