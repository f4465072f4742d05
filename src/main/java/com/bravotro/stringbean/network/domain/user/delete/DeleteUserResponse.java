package com.bravotro.stringbean.network.domain.user.delete;

import com.bravotro.stringbean.network.response.StatusResponse;

/**
 * Response model returned by the server for a delete user request.
 */
public class DeleteUserResponse extends StatusResponse {


}
