package com.ralnoro.commons.html.wip.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

/**
 * Custom HttpComponentClientHttpRequestFactory that sets credential information derived from proxy system properties
 */
public class AuthenticableClientHttpRequestFactory extends HttpComponentsClientHttpRequestFactory {
	/**
	 * Logger for this class
	 */
	private static Logger logger = LoggerFactory.getLogger(AuthenticableClientHttpRequestFactory.class);
	
    /**
     * Created only when both http.proxyUser and http.proxyPassword are set. Otherwise it stays
     * null, and buildClient hands null to the builder, which then uses its own default.
     */
    private static CredentialsProvider credProv = null;

    private static final String _proxyUser;
    private static final String _proxyPassword;
    private static final String _ntlmDomain;
    /**
     * Not final because it may be filled in below from the local host name.
     */
    private static String _workstation;
    static {
        _proxyUser = System.getProperty("http.proxyUser");
        _proxyPassword = System.getProperty("http.proxyPassword");
        _ntlmDomain = System.getProperty("http.auth.ntlm.domain");
        try {
            //ensure that we have both user and password defined as system properties
            if ((_proxyUser != null) && (_proxyPassword != null)) {
                credProv = new BasicCredentialsProvider();
            	_workstation = System.getProperty("http.auth.ntlm.workstation");
            	//ensure the ntlm workstation is not null
                if (_workstation == null) {
                	try {
						// Falls back to the local canonical host name; if the lookup fails, the
						// workstation stays null.
						_workstation = InetAddress.getLocalHost().getCanonicalHostName();
					} catch (UnknownHostException e) {
						logger.warn(e.getMessage());
					}
                }
                // Check proxy selector for HTTP protocol
                processProxyAuthentication(new URI("http://foo.bar/somepath"));
                // Check proxy selector for HTTPS protocol
                processProxyAuthentication(new URI("https://foo.bar/somepath"));
            }//end if both proxyUser and proxyPassword are not null
        } catch (URISyntaxException e) {
        	logger.warn(e.getMessage());
        }
    }

    // Get the list of proxies selected for the URI
    // and add the credentials to be used in the HTTPClient for each of them
    private static void processProxyAuthentication(URI uri) {
        // Only called from the static block after credProv has been created.
        final List<Proxy> proxies = ProxySelector.getDefault().select(uri);
        for (Proxy proxy : proxies){
            if (proxy!=Proxy.NO_PROXY) {
                // The cast requires the selected proxy address to be an InetSocketAddress.
                final InetSocketAddress address = (InetSocketAddress) proxy.address();
                logger.debug("creating credential provider for proxy: " + address.getHostName());
                //check to see if we have NTLM auth for the proxy
                if (_ntlmDomain != null) {
	                // The NTLM scope is added only when a domain is configured. The scope with a
	                // null scheme below matches any scheme, so username and password apply to
	                // other schemes.
	                credProv.setCredentials(new AuthScope(address.getHostName(), address.getPort(), null, "ntlm"),
	                		new NTCredentials(_proxyUser, _proxyPassword, _workstation, _ntlmDomain));
                }
                //set up user/password credentials for the proxy
                credProv.setCredentials(new AuthScope(address.getHostName(), address.getPort(), null, null),
                			 new UsernamePasswordCredentials(_proxyUser, _proxyPassword));
                
            }
        }
    }
    
	/**
	 * A socket timeout of 0 means reads wait without limit, cookies are ignored, and redirects are
	 * handed back to the caller. Connection limits come from system properties and default to 512.
	 * A non-numeric value throws NumberFormatException while the factory is being constructed.
	 */
	protected HttpClient buildClient() {

		RequestConfig gReqConf = RequestConfig.custom()
									.setSocketTimeout(0)
									.setCookieSpec("ignoreCookies")
									.build();

	    return HttpClients.custom().setDefaultRequestConfig(gReqConf)
                .useSystemProperties()
                .disableRedirectHandling()
	    		.setDefaultCredentialsProvider(credProv)
	    		.setMaxConnTotal(Integer.parseInt(System.getProperty("sas.svcs.http.max.total.connections", "512"))) //set a large default
	    		.setMaxConnPerRoute(Integer.parseInt(System.getProperty("sas.svcs.http.max.connections", "512")))	  //set a large default
	    		.build();
	}
	
    public AuthenticableClientHttpRequestFactory() {
        super(null);
        // Every instance builds its own client but shares the static credentials computed once per
        // class load.
        setHttpClient(buildClient());
    }
}
