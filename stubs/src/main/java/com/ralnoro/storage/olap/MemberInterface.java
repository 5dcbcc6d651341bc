/* Stand-in for the platform type com.ralnoro.storage.olap.MemberInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface MemberInterface {
    Object getLabel();

    Object getUniqueName();
}
