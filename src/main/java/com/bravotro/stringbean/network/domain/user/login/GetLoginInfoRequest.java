/*
 * Makes a GeneralGet whose get type is always "login_info", passed up through the superclass
 * constructor.
 */
package com.bravotro.stringbean.network.domain.user.login;

import com.bravotro.stringbean.network.requests.GeneralGet;

public class GetLoginInfoRequest extends GeneralGet {
    public static final String GET_LOGIN_INFO_GET_TYPE = "login_info";

    public GetLoginInfoRequest() {
        super(GET_LOGIN_INFO_GET_TYPE);
    }
}
