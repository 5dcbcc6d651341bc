/* Stand-in for the platform type com.ralnoro.util.SasPasswordEncodingException: written from the project's callers. */
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception {
    public SasPasswordEncodingException(String message) {
        super(message);
    }
}
