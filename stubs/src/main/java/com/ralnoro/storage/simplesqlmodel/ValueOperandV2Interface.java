/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public interface ValueOperandV2Interface {
    Object getValue();

    void setValue(Object p0) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
}
