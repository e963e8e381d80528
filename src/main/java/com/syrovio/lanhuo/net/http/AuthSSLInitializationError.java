package com.syrovio.lanhuo.net.http;

/**
 * 类说明：Thrown to indicate an {@link Error} during authenticated SSL context initialization.
 */
public class AuthSSLInitializationError extends Error {

    /**
     * Extends Error, so it is unchecked and passes through catch (Exception) blocks; the fixed UID
     * keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new AuthSSLInitializationError.
     */
    public AuthSSLInitializationError() {
        super();
    }

    /**
     * Creates a new AuthSSLInitializationError with a specified message string.
     *
     * @param message The error message.
     */
    public AuthSSLInitializationError(String message) {
        super(message);
    }
}
