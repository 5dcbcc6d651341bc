/* Stand-in for the platform type com.ralnoro.util.SasPasswordEncodingException: a stored password could not be encoded or decoded. */
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception {

    private static final long serialVersionUID = 1L;

    public SasPasswordEncodingException(String message) {
        super(message);
    }
}
