package com.ralnoro.svcs.form.dto;

public interface SimpleAnnotatedValueDTO {
    Object getValue();
}
