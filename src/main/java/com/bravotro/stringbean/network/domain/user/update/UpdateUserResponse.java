package com.bravotro.stringbean.network.domain.user.update;

import com.bravotro.stringbean.network.response.StatusResponse;

/**
 * Response model returned by the server for an update user request.
 */
public class UpdateUserResponse extends StatusResponse {


}
