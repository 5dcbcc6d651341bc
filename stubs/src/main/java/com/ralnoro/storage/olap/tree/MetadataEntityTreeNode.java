/* Stand-in for the platform type com.ralnoro.storage.olap.tree.MetadataEntityTreeNode: written from the project's callers. */
package com.ralnoro.storage.olap.tree;

public class MetadataEntityTreeNode {
    public static int MEMBER_TREE;
}
