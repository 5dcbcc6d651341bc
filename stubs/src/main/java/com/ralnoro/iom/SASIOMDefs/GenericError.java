/* Stand-in for the IOM servers' error. */
package com.ralnoro.iom.SASIOMDefs;

public class GenericError extends Exception {
    public GenericError(String message) {
        super(message);
    }
}
