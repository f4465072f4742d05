/*
 * Runtime exception for a network response that reported failure. It can carry a string error code
 * and a reason, and both stay null unless the setters or the chaining with-methods set them, since
 * no constructor touches them.
 */
package com.bravotro.stringbean.network.response.exceptions;

/**
 * Signifies response from the network had a failure status.
 */

public class FailedRequestException extends RuntimeException {
    /**
     * Codes are strings, so compare them to getErrorCode() with equals, not ==.
     */
    public static final String WRONG_CREDENTIALS_ERROR_CODE = "101";
    public static final String EXPIRED_ACCOUNT_ERROR_CODE = "102";
    public static final String LOCKED_ACCOUNT_ERROR_CODE = "103";
    public static final String EXPIRED_PASSWORD_ERROR_CODE = "104";
    public static final String TEMP_PASSWORD_NEEDS_RESET_ERROR_CODE = "105";
    public static final String TEMP_PASSWORD_FOR_INITIAL_LOGIN_ERROR_CODE = "106";
    public static final String TAG_ALREADY_EXISTS_ERROR_CODE = "601";
    public static final String INVALID_OR_EXPIRED_TOKEN_ERROR_CODE = "401";

    private String errorCode;
    private String reason;



    public FailedRequestException() {
        super();
    }

    public FailedRequestException(String message) {
        super(message);
    }

    public FailedRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailedRequestException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets the code and returns this same instance, so calls chain, e.g. new
     * FailedRequestException(msg).withErrorCode("101").withReason(r).
     */
    public FailedRequestException withErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Like withErrorCode, this returns the same instance, so it can end a chain that is then
     * thrown.
     */
    public FailedRequestException withReason(String reason) {
        this.reason = reason;
        return this;
    }
}
