package com.ralnoro.commons.html.wip.services;

import com.ralnoro.commons.html.util.ApplicationTheme;
import com.ralnoro.commons.html.wip.themeSourceUpload.ThemeContent;
import java.util.List;

public interface WIPThemeServiceInterface {
    List checkVersions(List<ThemeContent> p0, boolean p1);

    ApplicationTheme getDefaultTheme();

    ApplicationTheme getTheme(String p0);

    void uploadZip(byte[] p0, String p1, String p2);
}
