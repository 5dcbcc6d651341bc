package com.ralnoro.commons.html.wip.services;

import com.ralnoro.commons.html.util.ApplicationTheme;
import com.ralnoro.commons.html.wip.themeSourceUpload.ThemeContent;

import java.util.List;

/**
 * The theme service of the platform, found in the web application context as the bean
 * "htmlThemeServiceDiscovered": it gives the themes of HTML apps and keeps the theme sources of
 * the UI libraries.
 */
public interface WIPThemeServiceInterface {
    /**
     * Answers the libraries whose theme source the service needs: those whose version differs
     * from the one it holds, or all of them when {@code forceUpload} is set.
     */
    List<ThemeContent> checkVersions(List<ThemeContent> libraries, boolean forceUpload);

    /** The theme to use when no other is chosen, or null when there is none. */
    ApplicationTheme getDefaultTheme();

    /** The theme with this id, or null when the service has none. */
    ApplicationTheme getTheme(String themeId);

    /** Stores the combined theme-source zip of a library; the service then holds that version. */
    void uploadZip(byte[] zipContent, String libraryName, String libraryVersion);
}
