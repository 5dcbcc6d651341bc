/*
 * Checks that AuthenticableClientHttpRequestFactory answers a proxy's Basic challenge with
 * credentials taken from the http.proxy* system properties. A local HttpServer acts as the proxy.
 * It refuses any request without a Proxy-Authorization header with a 407, and once the header is
 * present it records the header and echoes the requested URI. startProxy sets the properties
 * before the test builds a factory, and stopProxy clears them. The single test compares the echoed
 * body and the first recorded header.
 */
package com.ralnoro.commons.html.wip.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.client.RestTemplate;

public class AuthenticableClientHttpRequestFactoryTest {
    /**
     * Lists every property startProxy sets, so that stopProxy can clear them all and later test
     * classes run without a proxy.
     */
    private static final String[] PROPERTIES = { "http.proxyHost", "http.proxyPort", "http.proxyUser",
            "http.proxyPassword" };
    private static HttpServer proxy;
    /**
     * The server's handler thread fills this list and the test reads it; index 0 holds the header
     * of the first request that carried credentials.
     */
    private static final List<String> proxyAuthorizations = new ArrayList<>();

    /** A proxy that asks for Basic credentials and then answers with the URL it was asked for. */
    @BeforeClass
    public static void startProxy() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress to fill
        // http.proxyPort.
        proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            if (authorization == null) {
                exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
                // A length of -1 sends the 407 without a body, so the client gets the 200 only
                // after it resends the request with credentials.
                exchange.sendResponseHeaders(407, -1);
            } else {
                proxyAuthorizations.add(authorization);
                // A request sent through a proxy names the absolute target URL, so the echoed URI
                // is the full URL that the test asserts.
                byte[] body = ("proxied " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        proxy.start();
        // Read once, when the factory class is loaded.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        System.setProperty("http.proxyUser", "alice");
        System.setProperty("http.proxyPassword", "s3cret");
    }

    @AfterClass
    public static void stopProxy() {
        proxy.stop(0);
        for (String property : PROPERTIES) {
            System.clearProperty(property);
        }
    }

    @Test
    public void sendsTheProxyCredentialsFromTheSystemProperties() {
        RestTemplate restTemplate = new RestTemplate(new AuthenticableClientHttpRequestFactory());

        String answer = restTemplate.getForObject("http://themes.example.com/acme_blue/theme.css", String.class);

        assertEquals("proxied http://themes.example.com/acme_blue/theme.css", answer);
        // Basic credentials are the user, a colon and the password, encoded as UTF-8 and then
        // Base64, after the word Basic.
        String expected = "Basic " + Base64.getEncoder().encodeToString("alice:s3cret".getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, proxyAuthorizations.get(0));
    }
}
