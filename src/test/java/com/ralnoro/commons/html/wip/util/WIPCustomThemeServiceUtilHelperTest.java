/*
 * Checks WIPCustomThemeServiceUtilHelper.setThemeProperties. It picks a theme from a preferred id
 * and a list of supported ids, writes theme, themeRoot, sas_themeFrameworkVersion and sas_themeUrl
 * into a VelocityContext, and returns whether the preferred theme was taken. A TestWebContext
 * backed by an HtmlThemeService is opened once for the class and closed afterwards. Every case
 * goes through themeProperties, which also asserts the returned flag. The cases are an externally
 * rooted theme, an embedded one, and preferences that are unsupported, unknown, null, or met by a
 * list that even excludes the default.
 */
package com.ralnoro.commons.html.wip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commons.html.util.HtmlThemeService;
import com.ralnoro.commons.html.wip.TestWebContext;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.velocity.VelocityContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the theme-service stand-in's themes: "sas_corporate" (the default) and
 * "sas_highcontrast" are embedded, "acme_blue" has an external root URL.
 */
public class WIPCustomThemeServiceUtilHelperTest {
    private static final String EMBEDDED = "/resources/themes";
    private static final String ACME_ROOT = "https://themes.example.com/acme_blue";
    /**
     * Shared by all tests in the class; it must exist before setThemeProperties runs and be closed
     * once they are done.
     */
    private static TestWebContext context;

    @BeforeClass
    public static void startContext() {
        context = new TestWebContext(new File("."), new HtmlThemeService());
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    /**
     * The embedded URL, version 1.0 and the following null and false are fixed for every case.
     * Asserting expectedValid here means no caller can skip checking the returned flag.
     */
    private static VelocityContext themeProperties(String preferredTheme, List<String> supportedThemeIds,
            boolean expectedValid) {
        VelocityContext velocityCtx = new VelocityContext();
        boolean valid = new WIPCustomThemeServiceUtilHelper().setThemeProperties(velocityCtx, preferredTheme,
                "\"" + EMBEDDED + "\"", "1.0", null, false, supportedThemeIds);
        assertEquals(expectedValid, valid);
        return velocityCtx;
    }

    @Test
    public void supportedPreferredThemeFillsTheContext() {
        // An external theme root sets the framework version and is the theme URL.
        VelocityContext acme = themeProperties("acme_blue", Arrays.asList("custom"), true);
        assertEquals("acme_blue", acme.get("theme"));
        assertEquals(ACME_ROOT, acme.get("themeRoot"));
        assertEquals("904000", acme.get("sas_themeFrameworkVersion"));
        assertEquals(ACME_ROOT, acme.get("sas_themeUrl"));

        // A missing theme root gives the (unquoted) embedded URL and no framework version.
        VelocityContext highContrast = themeProperties("sas_highcontrast", null, true);
        assertEquals("sas_highcontrast", highContrast.get("theme"));
        assertNull(highContrast.get("themeRoot"));
        assertEquals("", highContrast.get("sas_themeFrameworkVersion"));
        assertEquals(EMBEDDED, highContrast.get("sas_themeUrl"));
    }

    @Test
    public void unsupportedOrUnknownThemeFallsBackToTheDefault() {
        // These are the three ways to miss: a theme outside the supported list, an id the theme
        // service does not know, and no preference at all. Each returns false and writes the
        // default theme with an empty framework version.
        for (VelocityContext velocityCtx : Arrays.asList(
                themeProperties("acme_blue", Arrays.asList("sas_corporate", "sas_highcontrast"), false),
                themeProperties("no_such_theme", null, false),
                themeProperties(null, null, false))) {
            assertEquals("sas_corporate", velocityCtx.get("theme"));
            assertEquals("", velocityCtx.get("sas_themeFrameworkVersion"));
            assertEquals(EMBEDDED, velocityCtx.get("sas_themeUrl"));
        }
    }

    @Test
    public void noSupportedThemeAtAllGivesTheBareFallback() {
        // Here even the default lies outside the supported list, yet theme and URL still fall back
        // to it; these two keys are the ones this case asserts.
        VelocityContext velocityCtx = themeProperties("acme_blue", Arrays.asList("other"), false);
        assertEquals("sas_corporate", velocityCtx.get("theme"));
        assertEquals(EMBEDDED, velocityCtx.get("sas_themeUrl"));
    }
}
