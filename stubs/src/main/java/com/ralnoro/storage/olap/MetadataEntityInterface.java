/* Stand-in for com.ralnoro.storage.olap.MetadataEntityInterface: a named object of an OLAP cube. */
package com.ralnoro.storage.olap;

/**
 * A hierarchy, level or member of a cube: its caption and its unique name
 * (e.g. {@code [Geography].[Europe].[France]}).
 */
public interface MetadataEntityInterface {
    String getLabel();

    String getUniqueName();
}
