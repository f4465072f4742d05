/*
 * Subclass of FailedRequestException that adds no state, so it keeps the same error code and
 * reason. A catch for the parent type also catches this one, so any catch for this type must come
 * first.
 */
package com.bravotro.stringbean.network.response.exceptions;

/**
 * Signifies response from the network had a failure status.
 */

public class TokenExiredException extends FailedRequestException {

    public TokenExiredException() {
        super();
    }

    public TokenExiredException(String message) {
        super(message);
    }

    public TokenExiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenExiredException(Throwable cause) {
        super(cause);
    }
}
