/* Stand-in for the platform type com.ralnoro.util.ChainedException: written from the project's callers. */
package com.ralnoro.util;

public class ChainedException extends Exception {
    public ChainedException(String message) {
        super(message);
    }

    public static Throwable getRootException(Throwable p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
