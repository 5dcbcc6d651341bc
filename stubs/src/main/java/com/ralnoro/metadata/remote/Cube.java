/* Stand-in for the platform type com.ralnoro.metadata.remote.Cube: written from the project's callers. */
package com.ralnoro.metadata.remote;

import java.util.List;

public interface Cube {
    OLAPSchema getAssociatedOLAPSchema();

    List<Object> getDimensions(boolean p0);

    List<Object> getHierarchies(boolean p0);

    List<Object> getMeasures(boolean p0);

    String getName();

    String getCubeName();
}
