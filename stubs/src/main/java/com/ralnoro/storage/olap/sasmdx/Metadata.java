/* Stand-in for the platform type com.ralnoro.storage.olap.sasmdx.Metadata: written from the project's callers. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MetadataInterface;

public class Metadata implements MetadataInterface {
    public Metadata(ISession p0) {
        
    }

    public Object getConnection() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public HierarchyInterface getHierarchy(Filter p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LevelInterface getLevel(Filter p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LevelInterface[] getLevels(Filter p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
