/* Stand-in for com.ralnoro.storage.olap.MemberInterface: a member of an OLAP level. */
package com.ralnoro.storage.olap;

/**
 * A member of a level, e.g. France with unique name {@code [Geography].[Europe].[France]}.
 */
public interface MemberInterface extends MetadataEntityInterface {
    /** The members of the next level below this one. */
    MemberInterface[] getChildren();
}
