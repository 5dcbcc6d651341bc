/* Stand-in for com.ralnoro.storage.olap.MetadataInterface: the metadata of the cubes of an OLAP session. */
package com.ralnoro.storage.olap;

/**
 * The cube metadata reachable through an OLAP connection, looked up with a {@link Filter}.
 */
public interface MetadataInterface {
    /** The connection (the OLAP session) data sets of this metadata run on. */
    Object getConnection();

    HierarchyInterface getHierarchy(Filter filter) throws OLAPException;

    LevelInterface getLevel(Filter filter) throws OLAPException;

    /** The level named by the filter, or else all levels of its hierarchy. */
    LevelInterface[] getLevels(Filter filter) throws OLAPException;

    /** A member of a cube by unique name. */
    MemberInterface getMember(String cubeName, String uniqueName) throws OLAPException;
}
