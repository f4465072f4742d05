package com.bravotro.stringbean.network.domain.user.get;

/**
 * A user's details with the user's addresses and phones.
 */
public class GetUserResponse {
}
