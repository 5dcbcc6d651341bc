/* Stand-in for the platform type com.ralnoro.util.xmlpersist.AttributesProvider: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

public interface AttributesProvider {
    String consumeAttr(String p0);
}
