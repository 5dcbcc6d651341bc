/* Stand-in for the platform type com.ralnoro.iom.SASIOMDefs.GenericError: written from the project's callers. */
package com.ralnoro.iom.SASIOMDefs;

public class GenericError extends Exception {
    public GenericError(String message) {
        super(message);
    }
}
