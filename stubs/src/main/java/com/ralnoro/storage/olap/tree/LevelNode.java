/* Stand-in for the platform type com.ralnoro.storage.olap.tree.LevelNode: written from the project's callers. */
package com.ralnoro.storage.olap.tree;

import com.ralnoro.storage.olap.LevelInterface;
import javax.swing.tree.DefaultMutableTreeNode;

public class LevelNode extends DefaultMutableTreeNode {
    public LevelNode(LevelInterface p0, int p1, boolean p2) {
        
    }
}
