/* Stand-in for com.ralnoro.storage.olap.tree.MemberNode: a tree node over an OLAP member. */
package com.ralnoro.storage.olap.tree;

import com.ralnoro.storage.olap.MemberInterface;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPException;

/**
 * A member, with the members below it as children.
 */
public class MemberNode extends MetadataEntityTreeNode {
    /** The member of a cube with that unique name. */
    public MemberNode(MetadataInterface metadata, String cubeName, String uniqueName) throws OLAPException {
        this(metadata.getMember(cubeName, uniqueName));
    }

    MemberNode(MemberInterface member) {
        super(member, true);
        for (MemberInterface child : member.getChildren()) {
            add(new MemberNode(child));
        }
    }
}
