package com.ralnoro.commons.html.wip.themeSourceUpload;

public class ThemeContent {
    public ThemeContent() throws java.net.MalformedURLException {
        
    }

    public java.lang.String getName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public java.lang.String getVersion() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setName(java.lang.String p0) throws java.net.MalformedURLException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setVersion(java.lang.String p0) throws java.net.MalformedURLException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
