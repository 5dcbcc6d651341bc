package com.ralnoro.svcs.form.dto;

public class OLAPMemberNameValueDTO {
    public OLAPMemberNameValueDTO() {
        
    }

    public String label;

    public String uniqueName;
}
