/* Part of the OLAP-server stand-in: a level of a cube hierarchy. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A level and its members in hierarchy order.
 */
final class OlapLevel implements LevelInterface {
    private final String caption;
    private final String uniqueName;
    private final int depth;
    private final OlapHierarchy hierarchy;
    final List<OlapMember> members = new ArrayList<OlapMember>();

    OlapLevel(String caption, String uniqueName, int depth, OlapHierarchy hierarchy) {
        this.caption = caption;
        this.uniqueName = uniqueName;
        this.depth = depth;
        this.hierarchy = hierarchy;
    }

    OlapHierarchy getHierarchy() {
        return hierarchy;
    }

    public String getLabel() {
        return caption;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public int getDepth() {
        return depth;
    }

    public MemberInterface[] getMembers(int index, int count) {
        int from = Math.min(Math.max(index, 0), members.size());
        int to = count > 0 ? Math.min(from + count, members.size()) : members.size();
        List<OlapMember> page = members.subList(from, to);
        return page.toArray(new MemberInterface[page.size()]);
    }

    @Override
    public String toString() {
        return uniqueName;
    }
}
