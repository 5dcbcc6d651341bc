/* Stand-in for the platform type com.ralnoro.commons.html.util.ApplicationTheme: written from the project's callers. */
package com.ralnoro.commons.html.util;

public class ApplicationTheme {
    public ApplicationTheme() {
        
    }

    public String getId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getRootUrl() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setId(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
