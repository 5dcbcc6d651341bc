/* Stand-in for the platform type com.ralnoro.storage.olap.tree.MemberNode: written from the project's callers. */
package com.ralnoro.storage.olap.tree;

import com.ralnoro.storage.olap.MetadataInterface;
import javax.swing.tree.DefaultMutableTreeNode;

public class MemberNode extends DefaultMutableTreeNode {
    public MemberNode(MetadataInterface p0, String p1, Object p2) {
        
    }
}
