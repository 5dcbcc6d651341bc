package com.ralnoro.svcs.form.dto;

/**
 * The grid a group lays its children out in. Written through the fields, read through the getters.
 */
public class GridLayoutDTO {

    public int rows;

    public int columns;

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }
}
