package com.bravotro.stringbean.network.requests;

/**
 * Asks for a password reset of an account, named by its login name.
 */
public class ForgotPasswordRequest {
}
