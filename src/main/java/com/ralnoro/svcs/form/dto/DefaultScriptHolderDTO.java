package com.ralnoro.svcs.form.dto;

public class DefaultScriptHolderDTO {
    public DefaultScriptHolderDTO() {
        
    }

    public Object getAction() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getScript() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAction(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setScript(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setType(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
