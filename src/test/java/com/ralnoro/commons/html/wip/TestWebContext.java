/*
 * Publishes a Spring root web application context for tests by giving a ContextLoader a context
 * built over a dynamic-proxy servlet context whose resource lookups read files under a folder. The
 * constructor refreshes the context before handing it over, and close undoes what the loader set
 * up, so one instance belongs in try-with-resources.
 */
package com.ralnoro.commons.html.wip;

import com.ralnoro.commons.html.wip.services.WIPThemeServiceInterface;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.ServletContext;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * A Spring root web application context, as ContextLoaderListener starts it, holding a theme
 * service as "htmlThemeServiceDiscovered"; its servlet context serves the files of a folder.
 */
public class TestWebContext implements AutoCloseable {
    private final ServletContext servletContext;
    private final ContextLoader contextLoader;

    public TestWebContext(File webRoot, WIPThemeServiceInterface themeService) {
        servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ServletContext.class }, (proxy, method, args) -> {
                    // Only calls whose first argument is a String get a file; File(File, String)
                    // takes a path such as "/resources/x.json" relative to webRoot.
                    File file = args != null && args[0] instanceof String ? new File(webRoot, (String) args[0]) : null;
                    switch (method.getName()) {
                    case "getResource":
                        return file.isFile() ? file.toURI().toURL() : null;
                    case "getResourceAsStream":
                        return file.isFile() ? new FileInputStream(file) : null;
                    default:
                        // Methods returning an Enumeration get an empty one so callers can
                        // iterate; every other call, attribute reads included, answers null.
                        return method.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() : null;
                    }
                });
        GenericWebApplicationContext context = new GenericWebApplicationContext(servletContext);
        context.registerBean("htmlThemeServiceDiscovered", WIPThemeServiceInterface.class, () -> themeService);
        // Once refreshed, the context is active, so initWebApplicationContext below does not
        // refresh it again.
        context.refresh();
        contextLoader = new ContextLoader(context);
        // Registers the context as the current root web application context, where the theme
        // service bean can be found.
        contextLoader.initWebApplicationContext(servletContext);
    }

    @Override
    public void close() {
        // Closes the context and removes it as the current root context, so later tests do not
        // find this theme service.
        contextLoader.closeWebApplicationContext(servletContext);
    }
}
