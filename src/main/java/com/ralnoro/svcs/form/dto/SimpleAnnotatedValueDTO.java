package com.ralnoro.svcs.form.dto;

/**
 * A value the client sends together with an annotation; the server uses only the value.
 */
public class SimpleAnnotatedValueDTO {

    public Object value;

    public Object getValue() {
        return value;
    }
}
