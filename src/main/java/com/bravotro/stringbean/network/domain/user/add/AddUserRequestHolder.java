package com.bravotro.stringbean.network.domain.user.add;

import com.bravotro.stringbean.network.response.StatusResponse;

/**
 * Groups the add-user request body and the plain reply of user calls (status and reason only).
 */
public class AddUserRequestHolder {

    /**
     * Body of the add-user call; the server creates the kind it names.
     */
    public static class AddRequest {
    }

    /**
     * Reply with only status, reason and error code.
     */
    public static class ResponseRequest extends StatusResponse {
    }
}
