package com.ralnoro.commons.html.wip.themeSourceUpload;

/**
 * A theme library named in sap-ui-version.json (for example "sap.m") and its version.
 */
public class ThemeContent {
    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** "name version", as the uploader logs the libraries. */
    @Override
    public String toString() {
        return name + " " + version;
    }
}
