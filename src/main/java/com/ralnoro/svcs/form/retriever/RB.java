package com.ralnoro.svcs.form.retriever;

public class RB {
    public static java.lang.String getStringResource(java.lang.String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static java.lang.String getStringResource(java.lang.String p0, java.util.Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
