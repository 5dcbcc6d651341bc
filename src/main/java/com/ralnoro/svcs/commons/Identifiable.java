package com.ralnoro.svcs.commons;

/**
 * An object with a string id.
 */
public interface Identifiable {
    String getId();
}
