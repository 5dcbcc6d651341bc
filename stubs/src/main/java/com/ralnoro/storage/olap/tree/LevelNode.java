/* Stand-in for com.ralnoro.storage.olap.tree.LevelNode: a tree node over an OLAP level. */
package com.ralnoro.storage.olap.tree;

import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;

/**
 * A level; in a {@link #MEMBER_TREE} that allows children, its children are the level's members,
 * each with the members below it.
 */
public class LevelNode extends MetadataEntityTreeNode {
    public LevelNode(LevelInterface level, int treeType, boolean allowsChildren) {
        super(level, allowsChildren);
        if (allowsChildren && treeType == MEMBER_TREE) {
            for (MemberInterface member : level.getMembers(0, 0)) {
                add(new MemberNode(member));
            }
        }
    }
}
