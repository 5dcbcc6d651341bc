/* Stand-in for the platform type com.ralnoro.services.information.Filter: written from the project's callers. */
package com.ralnoro.services.information;

public class Filter {
    public Filter() {
        
    }

    public Filter(String p0, int p1, String p2) {
        
    }

    public void addProtocol(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFilterComponent(FilterComponent p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setType(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
