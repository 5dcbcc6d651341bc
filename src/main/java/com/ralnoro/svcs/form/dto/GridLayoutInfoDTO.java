package com.ralnoro.svcs.form.dto;

/**
 * How many grid rows and columns a field or group spans. Written through the fields, read through
 * the getters.
 */
public class GridLayoutInfoDTO {

    public int rowSpan;

    public int columnSpan;

    public int getRowSpan() {
        return rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }
}
