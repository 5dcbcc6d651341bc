/* Stand-in for the platform's library entity of the metadata model: what a LIBNAME statement is
   built from. */
package com.ralnoro.metadata.remote;

public interface SASLibrary {
    String getLibref();

    String getEngine();

    /** The directory of a BASE library, or null. */
    String getDirectory();

    /** The engine options of a database library, e.g. {@code DATASRC=sales}, or null. */
    String getOptions();
}
