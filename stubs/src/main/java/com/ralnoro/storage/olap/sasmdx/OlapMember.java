/* Part of the OLAP-server stand-in: a member of a cube level. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.storage.olap.MemberInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A member: its name (what MDX {@code .name} gives), caption, unique name and children.
 */
final class OlapMember implements MemberInterface {
    private final String name;
    private final String caption;
    private final String uniqueName;
    private final OlapLevel level;
    final List<OlapMember> children = new ArrayList<OlapMember>();

    OlapMember(String name, String caption, String uniqueName, OlapLevel level) {
        this.name = name;
        this.caption = caption;
        this.uniqueName = uniqueName;
        this.level = level;
    }

    String getName() {
        return name;
    }

    OlapLevel getLevel() {
        return level;
    }

    public String getLabel() {
        return caption;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public MemberInterface[] getChildren() {
        return children.toArray(new MemberInterface[children.size()]);
    }

    @Override
    public String toString() {
        return uniqueName;
    }
}
