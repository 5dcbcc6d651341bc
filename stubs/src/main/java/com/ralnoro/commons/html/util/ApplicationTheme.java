/* Stand-in for the platform type com.ralnoro.commons.html.util.ApplicationTheme: a theme of HTML apps, written from the project's callers. */
package com.ralnoro.commons.html.util;

/**
 * A theme: its id and, for a theme served from outside the application, the URL of its root. A
 * theme without a root URL is one the application's clients embed.
 */
public class ApplicationTheme {
    private String id;
    private String rootUrl;

    public ApplicationTheme() {
    }

    public ApplicationTheme(String id, String rootUrl) {
        this.id = id;
        this.rootUrl = rootUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRootUrl() {
        return rootUrl;
    }
}
