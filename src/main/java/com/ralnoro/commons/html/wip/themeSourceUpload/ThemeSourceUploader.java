/*
 * Uploads the combined theme source zips that a web application ships to a theme service. run()
 * finds the service bean, reads the library list from the application's version JSON, and asks the
 * service which libraries it needs. It then streams each needed library's zip into memory and
 * sends the bytes. The task runs on a fixed-rate schedule and cancels its own ScheduledFuture
 * after a pass ends normally, so passes repeat only while the service is missing or returns a
 * client error.
 */
package com.ralnoro.commons.html.wip.themeSourceUpload;

import com.ralnoro.commons.html.wip.services.WIPThemeServiceInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import javax.servlet.ServletContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

public class ThemeSourceUploader implements Runnable{
    private static Logger logger = LoggerFactory.getLogger(ThemeSourceUploader.class);
    private WIPThemeServiceInterface themeService;
    /**
     * Set by the scheduler's owner after scheduling, and cancelled once uploading has run, to stop
     * further repeats.
     */
    private ScheduledFuture future;
    private ServletContext sc;
    private String sourceBase;

    @Override
    public void run() {
        logger.debug("trying to find theme service");
        try {
            WebApplicationContext wac = ContextLoader.getCurrentWebApplicationContext();
            sc = wac.getServletContext();
            try {
                // A lookup failure is only printed, so themeService stays null and the check below
                // ends this pass.
                themeService = wac.getBean("htmlThemeServiceDiscovered", WIPThemeServiceInterface.class);                
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (themeService == null) {
                logger.debug("failed to find htmlThemeService");
                // Returning without cancelling leaves the schedule running, so the lookup is
                // retried on the next period.
                return;
            }
            upload();

            // Reached only when upload() returns normally. An HttpClientErrorException rethrown
            // from upload() skips this line through the outer catch, so the task runs again.
            future.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("failed to find theme service");
        }
    }

    public void setScheduledFuture(ScheduledFuture future) {
        this.future = future;
    }

    public ThemeSourceUploader(String sourceBase) {
        this.sourceBase = sourceBase;
    }

    /**
     * checkThemeVersions() returns null when the version file is missing or no library has a zip,
     * and then nothing is uploaded.
     */
    private void upload() {
        logger.debug("the theme source uploader ran");
        List<ThemeContent> neededThemes;
        try {
            neededThemes = checkThemeVersions();
            if (neededThemes == null) {
                return;
            }
            logger.debug("neededThemes: " + neededThemes);
            for (ThemeContent library : neededThemes) {
                uploadThemeSource(library.getName(), library.getVersion());
            }
        } catch (HttpClientErrorException e) {
            logger.warn(e.getMessage());
            // Rethrown so run() does not cancel the future and the upload is tried again. Other
            // exceptions below are only printed, so run() still cancels.
            throw e;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The whole zip is buffered in memory, read in 2048-byte chunks until read() returns -1. On an
     * IOException, or when no zip resource exists, nothing is sent.
     */
    private void uploadThemeSource(String libraryName, String libraryVersion) {
        logger.info(String.format("Uploading combined zip for library '%s'", libraryName));
        ByteArrayOutputStream ba = null;
        InputStream in = null;
        byte[] fileContents = null;

        try {
            URL themeZipURL = getThemeZipURL(libraryName);
            if (themeZipURL != null) {

                in = themeZipURL.openStream();
                ba = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int size;
                while((size = in.read(buffer, 0, buffer.length)) != -1) {
                    ba.write(buffer, 0, size);
                }
                fileContents = ba.toByteArray();
            } else {
                return;
            }


        } catch (IOException io) {
            logger.error(String.format("Exception occurred uploading a zip file. '%s'", io));
            return;
        } finally {
            try {
                if(ba!=null) ba.close();
                if(in!=null) in.close();
            } catch (IOException e) {}
        }
        if (fileContents != null) {
            themeService.uploadZip(fileContents, libraryName, libraryVersion);
        }
    }

    private List<ThemeContent> checkThemeVersions() throws Exception {
        logger.debug("checkThemeVersions");
        // With the default sourceBase "resources", this reads "resources/sap-ui-version.json" from
        // the servlet context.
        String path = sourceBase + "/sap-ui-version.json";
        StringBuilder responseStrBuilder = new StringBuilder();
        InputStream in = sc.getResourceAsStream(path);
        BufferedReader streamReader = null;

        if(in!=null) {
            logger.debug("reading sap-ui-version.json");
            try {
                streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String inputStr;

                // Lines are joined without separators, which leaves the JSON intact because
                // newlines are only whitespace between tokens.
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }

                streamReader.close();
                in.close();
            } catch (IOException e) {
                logger.warn(String.format("Exception occurred loading sap-ui-version.json while attempting to load application theme content. '%s'", e));
            } finally {
                try {
                    in.close();
                    if (streamReader!=null) streamReader.close();
                } catch (IOException e) {}
            }

            JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());
            // Expects each entry of "libraries" to carry "name" and "version" strings; a missing
            // key makes the JSON library throw out of this method.
            JSONArray libraries = jsonObject.getJSONArray("libraries");
            List<ThemeContent> validLibraries = new ArrayList<ThemeContent>();
            logger.debug("building library list");
            for (int i=0; i<libraries.length(); i++) {
                JSONObject libraryJSON = libraries.getJSONObject(i);

                try {
                    URL themeZip = getThemeZipURL(libraryJSON.getString("name"));
                    if (themeZip == null) {
                        themeZip = getThemeZipURL(libraryJSON.getString("name"));
                    }
                    logger.debug("theme zip: " + themeZip);
                    // Only libraries that have a combined zip in the web application are offered
                    // to the service.
                    if (themeZip != null) {
                        ThemeContent tc = new ThemeContent();
                        tc.setVersion(libraryJSON.getString("version") );
                        tc.setName(libraryJSON.getString("name"));
                        validLibraries.add(tc);
                    } else {
                        logger.debug(String.format("no zip found for '%s'", libraryJSON.getString("name")));
                    }

                } catch(MalformedURLException mue){
                    logger.error(String.format("Failed to load zip URL for '%s'.", libraryJSON.getString("name")));
                }

            }
            if(validLibraries.size() > 0) {
                logger.debug("validLibraries");
                try {
                    logger.debug("about to call check versions");
                    // The service returns the subset of libraries it still needs, and only those
                    // are uploaded.
                    List neededLibraries= themeService.checkVersions(validLibraries, false);
                    logger.debug("got libraries back: " + neededLibraries);
                    return neededLibraries;
                } catch (HttpClientErrorException e) {
                    logger.debug("HttpClientErrorException: " + e);
                    throw e;
                }
            } else {
                logger.info("No valid theme library zips found.");
            }
        } else {
            logger.error("Failed to locate sap-ui-version.json while attempting to load application theme content.");
        }
        // Null, rather than an empty list, tells upload() there is nothing to do.
        return null;
    }

    private URL getThemeZipURL(String libraryName) throws MalformedURLException {
        logger.debug("getThemeZipURL");
        // Dots become path separators, so "sap.m" gives "sap/m" on Unix. The backslash escapes the
        // separator in the regex replacement, so a Windows "\" is inserted literally.
        String libraryPath = libraryName.replaceAll("\\.", "\\" + File.separator);
        String zipName = "themes-source-combined.zip";

        // ServletContext.getResource returns null when no resource exists at this path, which
        // callers treat as "no zip".
        return sc.getResource(sourceBase + File.separator + libraryPath + File.separator + zipName);
    }

}
