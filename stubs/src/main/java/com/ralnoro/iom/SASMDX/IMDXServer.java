/* Stand-in for com.ralnoro.iom.SASMDX.IMDXServer: the OLAP (MDX) server. */
package com.ralnoro.iom.SASMDX;

/**
 * The OLAP server: opens sessions.
 */
public interface IMDXServer {
    /** Opens a session for a locale (in {@link java.util.Locale#toString()} form). */
    ISession CreateSession(String locale);
}
