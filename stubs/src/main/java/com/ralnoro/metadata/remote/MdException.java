/* Stand-in for the error of the platform's metadata model. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {
    public MdException(String message) {
        super(message);
    }
}
