/* Stand-in for the platform type com.ralnoro.storage.olap.LevelInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface LevelInterface {
    int getDepth();

    MemberInterface[] getMembers(int p0, int p1);
}
