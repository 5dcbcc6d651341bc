/* Stand-in for the platform type com.ralnoro.storage.vr.dto.DataSource: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class DataSource {
    public DataSource() {
        
    }

    public String getDataSourceLocation() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public long getDataSourceType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataSourceLocation(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataSourceType(long p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
