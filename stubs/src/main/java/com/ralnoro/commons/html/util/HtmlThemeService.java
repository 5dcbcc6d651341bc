/* Stand-in for the platform's theme service (the bean "htmlThemeServiceDiscovered"): themes and theme-library versions in memory, from stubs/themes.json. */
package com.ralnoro.commons.html.util;

import com.ralnoro.commons.html.wip.services.WIPThemeServiceInterface;
import com.ralnoro.commons.html.wip.themeSourceUpload.ThemeContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the themes by id, the id of the default theme and, per theme library, the version of the
 * theme source it holds. An upload replaces the held version.
 */
public class HtmlThemeService implements WIPThemeServiceInterface {
    private static final Logger logger = LoggerFactory.getLogger(HtmlThemeService.class);

    private final Map<String, ApplicationTheme> themes = new ConcurrentHashMap<>();
    private final Map<String, String> libraryVersions = new ConcurrentHashMap<>();
    private final String defaultThemeId;

    public HtmlThemeService() {
        JSONObject data = load();
        JSONArray themeList = data.getJSONArray("themes");
        for (int i = 0; i < themeList.length(); i++) {
            JSONObject theme = themeList.getJSONObject(i);
            String id = theme.getString("id");
            themes.put(id, new ApplicationTheme(id, theme.optString("rootUrl", null)));
        }
        defaultThemeId = data.getString("defaultTheme");
        JSONObject libraries = data.getJSONObject("libraries");
        for (String name : libraries.keySet()) {
            libraryVersions.put(name, libraries.getString(name));
        }
    }

    private static JSONObject load() {
        try (InputStream in = HtmlThemeService.class.getResourceAsStream("/stubs/themes.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/themes.json is not on the class path");
            }
            return new JSONObject(new JSONTokener(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ApplicationTheme getTheme(String themeId) {
        return themes.get(themeId);
    }

    @Override
    public ApplicationTheme getDefaultTheme() {
        return themes.get(defaultThemeId);
    }

    @Override
    public List<ThemeContent> checkVersions(List<ThemeContent> libraries, boolean forceUpload) {
        List<ThemeContent> needed = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (ThemeContent library : libraries) {
            if (forceUpload || !library.getVersion().equals(libraryVersions.get(library.getName()))) {
                needed.add(library);
                names.append(' ').append(library.getName()).append(' ').append(library.getVersion());
            }
        }
        logger.info("Theme service: {} of {} libraries need their theme source:{}", needed.size(),
                libraries.size(), names);
        return needed;
    }

    @Override
    public void uploadZip(byte[] zipContent, String libraryName, String libraryVersion) {
        String previous = libraryVersions.put(libraryName, libraryVersion);
        logger.info("Theme service: received theme source of {} {} ({} bytes), was {}", libraryName,
                libraryVersion, zipContent.length, previous);
    }
}
