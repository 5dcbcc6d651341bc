/* Stand-in for the platform's LIBNAME statement generator. */
package com.ralnoro.metadata.remote;

public interface MdLibGenInterface {
    /** The LIBNAME statement that assigns {@code library}, ending with a semicolon. */
    String genLibname(SASLibrary library);
}
