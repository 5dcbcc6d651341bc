/* Stand-in for the platform's library location value: a library's repository path and libref, as
   the value of a library prompt. */
package com.ralnoro.models;

public class SASLibraryLocation implements SASLibraryLocationInterface {
    private final String location;
    private String libref;

    /** A library at the repository path {@code location} whose libref is still to be looked up. */
    public SASLibraryLocation(String location) {
        this.location = location;
    }

    @Override
    public String getSASLibraryLocation() {
        return location;
    }

    /** The libref, or null when not known yet. */
    public String getLibref() {
        return libref;
    }

    public void setLibref(String libref) {
        this.libref = libref;
    }

    @Override
    public String toString() {
        return location + (libref == null ? "" : " (" + libref + ")");
    }
}
