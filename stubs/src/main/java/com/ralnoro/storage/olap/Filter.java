/* Stand-in for the platform type com.ralnoro.storage.olap.Filter: written from the project's callers. */
package com.ralnoro.storage.olap;

public class Filter {
    public Filter() {
        
    }

    public void setCubeName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHierarchyName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUniqueHierarchyName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUniqueLevelName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
