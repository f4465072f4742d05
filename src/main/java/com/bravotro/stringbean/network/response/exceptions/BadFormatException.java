package com.bravotro.stringbean.network.response.exceptions;

/**
 * Signifies response from the network is of an unexpected format.
 */

public class BadFormatException extends RuntimeException {
    /**
     * Unchecked, so callers parsing responses need not declare it; callers decide whether to catch
     * it.
     */
    public BadFormatException() {
        super();
    }

    public BadFormatException(String message) {
        super(message);
    }

    public BadFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public BadFormatException(Throwable cause) {
        super(cause);
    }
}
