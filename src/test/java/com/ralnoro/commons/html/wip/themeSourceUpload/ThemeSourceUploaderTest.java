/*
 * Expects a scheduled ThemeSourceUploader to read sap-ui-version.json under a resources path,
 * offer the theme service only the libraries that have a themes-source-combined.zip, upload that
 * zip once and then cancel its own ScheduledFuture. The theme service records each offer and
 * upload before passing the call to an HtmlThemeService, and TestWebContext makes it reachable as
 * the root-context bean while the uploader runs.
 */
package com.ralnoro.commons.html.wip.themeSourceUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commons.html.util.ApplicationTheme;
import com.ralnoro.commons.html.util.HtmlThemeService;
import com.ralnoro.commons.html.wip.TestWebContext;
import com.ralnoro.commons.html.wip.services.WIPThemeServiceInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThemeSourceUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The theme-service stand-in, recording what the uploader offers and uploads. */
    private static class RecordingThemeService implements WIPThemeServiceInterface {
        /**
         * The service every call is passed to, so version checks and uploads behave as the
         * platform's do.
         */
        final HtmlThemeService service = new HtmlThemeService();
        /**
         * One "name version" entry per library per checkVersions call, so a repeated check shows
         * up as a duplicate.
         */
        final List<String> offered = new ArrayList<>();
        final List<String> uploaded = new ArrayList<>();

        @Override
        public List<ThemeContent> checkVersions(List<ThemeContent> libraries, boolean forceUpload) {
            for (ThemeContent library : libraries) {
                offered.add(library.getName() + " " + library.getVersion());
            }
            return service.checkVersions(libraries, forceUpload);
        }

        @Override
        public void uploadZip(byte[] zipContent, String libraryName, String libraryVersion) {
            // The byte count lets the test tell that the whole 5000-byte file was sent.
            uploaded.add(libraryName + " " + libraryVersion + " " + zipContent.length);
            service.uploadZip(zipContent, libraryName, libraryVersion);
        }

        @Override
        public ApplicationTheme getDefaultTheme() {
            return service.getDefaultTheme();
        }

        @Override
        public ApplicationTheme getTheme(String themeId) {
            return service.getTheme(themeId);
        }
    }

    @Test
    public void uploadsTheZipsOfNeededLibrariesOnlyThenCancelsItself() throws Exception {
        File resources = folder.newFolder("resources");
        // Two libraries at the same version; only acme.charts gets a zip below.
        Files.write(new File(resources, "sap-ui-version.json").toPath(), ("{\"libraries\": ["
                + "{\"name\": \"acme.charts\", \"version\": \"2.1.0\"},"
                + "{\"name\": \"acme.tables\", \"version\": \"2.1.0\"}]}").getBytes(StandardCharsets.UTF_8));
        // The test puts the zip in the folder named by the library name with its dots as path
        // separators.
        File zipFolder = new File(resources, "acme/charts");
        zipFolder.mkdirs();
        Files.write(new File(zipFolder, "themes-source-combined.zip").toPath(), new byte[5000]);
        // acme.tables has no zip.

        RecordingThemeService themeService = new RecordingThemeService();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The context root is the temporary folder, so "/resources" below maps to the folder
        // created above.
        try (TestWebContext context = new TestWebContext(folder.getRoot(), themeService)) {
            ThemeSourceUploader uploader = new ThemeSourceUploader("/resources");
            // First run after 100 ms, then one every 100 ms until cancelled; the uploader gets its
            // future right after so it can cancel itself.
            ScheduledFuture<?> future = scheduler.scheduleAtFixedRate(uploader, 100, 100, TimeUnit.MILLISECONDS);
            uploader.setScheduledFuture(future);
            // Polls every 20 ms for at most 10 s, so an uploader that never cancels fails the
            // assertion instead of hanging.
            long deadline = System.currentTimeMillis() + 10000;
            while (!future.isCancelled() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }

            assertTrue("the uploader cancels its schedule", future.isCancelled());
            // Exact list equality: acme.tables, having no zip, is never offered, and acme.charts
            // is offered once, so no later run checked again.
            assertEquals(Arrays.asList("acme.charts 2.1.0"), themeService.offered);
            assertEquals(Arrays.asList("acme.charts 2.1.0 5000"), themeService.uploaded);
        } finally {
            // Runs after try-with-resources has closed the context, and stops the scheduler even
            // when an assertion fails.
            scheduler.shutdownNow();
        }
    }
}
