/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PromptObjectFactory: written from the project's callers. */
package com.ralnoro.util.xmlpersist.impl;

public class PromptObjectFactory {
    public static void addEntry(String p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object newObject(Object elementName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static com.ralnoro.util.xmlpersist.impl.PromptObjectFactory getInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
