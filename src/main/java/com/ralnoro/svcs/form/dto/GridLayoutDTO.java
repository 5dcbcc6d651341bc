package com.ralnoro.svcs.form.dto;

public class GridLayoutDTO {
    public GridLayoutDTO() {
        
    }

    public Object columns;

    public int rows;

    public Object getColumns() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getRows() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
