package com.ralnoro.svcs.form;

public class RB {
    public static java.lang.String getStringResource(java.lang.String p0, java.lang.String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static java.lang.String getStringResource(java.lang.String p0, java.lang.String p1, java.util.Locale p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
