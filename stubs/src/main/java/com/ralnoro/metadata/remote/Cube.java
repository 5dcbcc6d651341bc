/* Stand-in for the platform's cube of the metadata model. */
package com.ralnoro.metadata.remote;

import java.util.List;

/**
 * A cube's metadata. The boolean of the list getters asks the platform to load the objects; the
 * stand-in always has them loaded.
 */
public interface Cube {
    OLAPSchema getAssociatedOLAPSchema();

    List<Object> getDimensions(boolean load);

    List<Object> getHierarchies(boolean load);

    List<Object> getMeasures(boolean load);

    /** The repository name of the cube. */
    String getName();

    /** The name of the cube on the OLAP server, as used in MDX. */
    String getCubeName();
}
