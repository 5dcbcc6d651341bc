/* Stand-in for the platform type com.ralnoro.metadata.remote.MdException: written from the project's callers. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {
    public MdException(String message) {
        super(message);
    }
}
