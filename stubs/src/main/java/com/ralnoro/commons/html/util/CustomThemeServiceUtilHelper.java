/* Stand-in for the platform type com.ralnoro.commons.html.util.CustomThemeServiceUtilHelper: the extension point for theme providers, written from the project's callers. */
package com.ralnoro.commons.html.util;

import java.util.List;

import org.apache.velocity.VelocityContext;

/**
 * A theme provider for HTML pages: it chooses the page's theme and puts it into the Velocity
 * context of the page template.
 */
public abstract class CustomThemeServiceUtilHelper {
    /**
     * Chooses the theme for a page and fills the Velocity context with it.
     *
     * @param velocityCtx the context of the page template
     * @param preferredTheme the id of the theme the user prefers, or null
     * @param embeddedThemeUrl the URL of the themes embedded in the application
     * @param version the version of the application
     * @param themeRootFromCache a theme root found earlier, or null
     * @param decentralizedThemes whether themes are served by the applications themselves
     * @param supportedThemeIds the theme ids the application supports ("custom" for themes with a
     *            root URL); null or empty supports all
     * @return whether the preferred theme was found and supported
     */
    public abstract boolean setThemeProperties(VelocityContext velocityCtx, String preferredTheme,
            String embeddedThemeUrl, String version, String themeRootFromCache, boolean decentralizedThemes,
            List<String> supportedThemeIds);
}
