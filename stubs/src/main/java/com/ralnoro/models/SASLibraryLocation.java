/* Stand-in for the platform type com.ralnoro.models.SASLibraryLocation: written from the project's callers. */
package com.ralnoro.models;

public interface SASLibraryLocation {
    Object getLibref();

    Object getSASLibraryLocation();

    void setLibref(String p0);
}
