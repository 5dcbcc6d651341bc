package com.ralnoro.commons.html.wip.util;

import com.ralnoro.commons.html.util.ApplicationTheme;
import com.ralnoro.commons.html.util.CommonsUtil;
import com.ralnoro.commons.html.util.CustomThemeServiceUtilHelper;
import com.ralnoro.commons.html.wip.services.WIPThemeServiceInterface;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.velocity.VelocityContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Resolves the theme for a page from the theme service and fills the Velocity context. It falls
 * back from the preferred theme to the default theme, then to a bare "sas_corporate" theme.
 */
public class WIPCustomThemeServiceUtilHelper extends CustomThemeServiceUtilHelper {
	// The theme service used to access the available themes and theme URLs
	private WIPThemeServiceInterface themeService;

	// The static logger
	private static Logger logger = LoggerFactory.getLogger(WIPCustomThemeServiceUtilHelper.class);

	/**
	 * Determines if the provided theme is supported by the applications embedded
	 * clients. If support limiting is disabled then this always returns true.
	 *
	 * @param supportedThemeIds
	 *            the list of supported theme ids by the application
	 * @param result
	 *            the theme to check for support
	 *
	 * @return <code>true</code> the theme is supported by the application,
	 *         <code>false</code> otherwise
	 */
	private boolean isThemeSupported(List<String> supportedThemeIds, ApplicationTheme result) {
		if (result == null) {
			// Go ahead and return true so this doesn't blow up downstream and pull the
			// default.
			return true;
		}

		// A theme without a rootUrl is checked by its id; a theme with a rootUrl
		// is only allowed if "custom" is one of the supportedThemeIds.
		if (null == supportedThemeIds || supportedThemeIds.isEmpty()) {
			// No list of supported themes so everything should be allowed.
			return true;
		} else {
			if (null == result.getRootUrl()) {
				return supportedThemeIds.contains(result.getId());
			} else {
				// Any theme with a root URL is judged by the literal "custom" entry, not by its
				// own id.
				return supportedThemeIds.contains("custom");
			}
		}
	}

	private ApplicationTheme getTheme(String themeId, List<String> supportedThemeIds) {
		// A null id skips the service lookup, and the caller then tries the default theme.
		if (themeId == null) {
			return null;
		}

		WebApplicationContext wac = ContextLoader.getCurrentWebApplicationContext();
		ApplicationTheme result = null;
		try {
			this.themeService = wac.getBean("htmlThemeServiceDiscovered", WIPThemeServiceInterface.class);
			if (this.themeService != null) {
				result = this.themeService.getTheme(themeId);
			} else {
				logger.error(String
					.format("Exception occurred getting the theme for themeId '%s' because theme service isn't available.", themeId));
			}
		} catch (Exception e) {
			// getTheme failed...
			e.printStackTrace();
			logger.error(String.format("Exception occurred getting the theme for themeId '%s'.", themeId), e);

		}
		// A null result passes the support check, so a lookup failure and an unsupported theme
		// both come back as null.
		return isThemeSupported(supportedThemeIds, result) ? result : null;
	}

	private ApplicationTheme getDefaultTheme(List<String> supportedThemeIds) {
		WebApplicationContext wac = ContextLoader.getCurrentWebApplicationContext();
		ApplicationTheme result = null;
		try {
			this.themeService = wac.getBean("htmlThemeServiceDiscovered", WIPThemeServiceInterface.class);
			if (this.themeService != null) {
				result = this.themeService.getDefaultTheme();
			}
		} catch (Exception e) {
			// getDefaultTheme failed...
			e.printStackTrace();
		}
		return isThemeSupported(supportedThemeIds, result) ? result : null;
	}

	@Override
	public boolean setThemeProperties(VelocityContext velocityCtx, String preferredTheme, String embeddedThemeUrl,
		String version, String themeRootFromCache, boolean decentralizedThemes, List<String> supportedThemeIds) {
		// This provider retrieves the theme root from the theme service...
		ApplicationTheme theme = getTheme(preferredTheme, supportedThemeIds);

		// If the theme is null and there is an issue with the storage system
		// service then we want to report the error found in the logs, mark the
		// theme as invalid, and use SAS Corporate...
		boolean validTheme = (theme != null);

		if (theme == null) {
			// The default theme goes through the same support filter, so it can be rejected too.
			theme = getDefaultTheme(supportedThemeIds);
		}

		if (theme == null) {
			logger.error(
				String.format("Unable to find a valid theme root for theme '%s' or the default theme.",
					preferredTheme));
			// This fallback has no root URL, so it takes the embedded URL and a blank version
			// below.
			theme = new ApplicationTheme();
			theme.setId("sas_corporate");
		}

		String themeRoot = theme.getRootUrl();

		// Only the id is escaped for JavaScript. themeRoot is put in as it is.
		velocityCtx.put("theme", StringEscapeUtils.escapeEcmaScript(theme.getId()));
		velocityCtx.put("themeRoot", themeRoot);
		// The version is blank for a null or empty root, or one equal to embeddedThemeUrl. Only a
		// distinct external root gets "904000".
		if (themeRoot == null || themeRoot.length() <= 0 || themeRoot.equals(embeddedThemeUrl)) {
			// Check to make sure we are actually using an external theme and are not just
			// defaulting to SAS Corporate...
			velocityCtx.put("sas_themeFrameworkVersion", "");
		} else {
			// An external theme root gets the theme framework version.
			velocityCtx.put("sas_themeFrameworkVersion", "904000");
		}
		if (themeRoot == null) {
			// No theme root, so fall back to the embedded theme URL.
			velocityCtx.put("sas_themeUrl", CommonsUtil.unquote(embeddedThemeUrl));
		} else {
			velocityCtx.put("sas_themeUrl", CommonsUtil.unquote(themeRoot));
		}

		// False whenever the preferred theme was null, missing, unsupported or failed, even if the
		// default theme was used instead.
		return validTheme;
	}
}
