/* Stand-in for com.ralnoro.storage.olap.tree.MetadataEntityTreeNode: a tree node over an OLAP object. */
package com.ralnoro.storage.olap.tree;

import com.ralnoro.storage.olap.MetadataEntityInterface;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node whose user object is a level or member of a cube; it shows the caption.
 */
public class MetadataEntityTreeNode extends DefaultMutableTreeNode {
    /** Tree type: a level's members, each with the members below it. */
    public static final int MEMBER_TREE = 1;

    protected MetadataEntityTreeNode(MetadataEntityInterface entity, boolean allowsChildren) {
        super(entity, allowsChildren);
    }

    @Override
    public String toString() {
        return ((MetadataEntityInterface) getUserObject()).getLabel();
    }
}
