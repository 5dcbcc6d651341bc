package com.ralnoro.svcs.commons;

public interface Identifiable {
    String getId();
}
