package com.ralnoro.svcs.form.dto;

public class GridLayoutInfoDTO {
    public GridLayoutInfoDTO() {
        
    }

    public Object columnSpan;

    public Object rowSpan;

    public Object getColumnSpan() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getRowSpan() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
