/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.ColumnInfo: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class ColumnInfo {
    public ColumnInfo(Object p0) {
        
    }

    public ColumnInfo(String p0, String p1, String p2) {
        
    }

    public static String DEFAULT_FORMAT;

    public String getFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getSortOrder() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormat(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setNeedQuoting(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortOrder(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
