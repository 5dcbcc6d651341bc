/* Part of the OLAP-server stand-in: a hierarchy of a cube dimension. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A hierarchy: its levels from the top down and its top members.
 */
final class OlapHierarchy implements HierarchyInterface {
    private final String name;
    private final String caption;
    private final String uniqueName;
    private final String dimensionUniqueName;
    final List<OlapLevel> levels = new ArrayList<OlapLevel>();
    final List<OlapMember> topMembers = new ArrayList<OlapMember>();

    OlapHierarchy(String name, String caption, String uniqueName, String dimensionUniqueName) {
        this.name = name;
        this.caption = caption;
        this.uniqueName = uniqueName;
        this.dimensionUniqueName = dimensionUniqueName;
    }

    String getName() {
        return name;
    }

    String getDimensionUniqueName() {
        return dimensionUniqueName;
    }

    public String getLabel() {
        return caption;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public LevelInterface[] getLevels() {
        return levels.toArray(new LevelInterface[levels.size()]);
    }

    /** All members, each followed by its descendants (MDX hierarchy order). */
    List<OlapMember> getAllMembers() {
        List<OlapMember> all = new ArrayList<OlapMember>();
        addWithDescendants(topMembers, all);
        return all;
    }

    private static void addWithDescendants(List<OlapMember> members, List<OlapMember> all) {
        for (OlapMember member : members) {
            all.add(member);
            addWithDescendants(member.children, all);
        }
    }

    @Override
    public String toString() {
        return uniqueName;
    }
}
