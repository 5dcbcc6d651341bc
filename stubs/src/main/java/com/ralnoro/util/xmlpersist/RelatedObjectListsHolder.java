/* Stand-in for the platform type com.ralnoro.util.xmlpersist.RelatedObjectListsHolder: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

public interface RelatedObjectListsHolder {
}
