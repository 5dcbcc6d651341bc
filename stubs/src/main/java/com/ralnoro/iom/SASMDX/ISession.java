/* Stand-in for com.ralnoro.iom.SASMDX.ISession: a session on the OLAP server. */
package com.ralnoro.iom.SASMDX;

/**
 * A session on the OLAP server; metadata and MDX queries run on it until it is closed.
 */
public interface ISession {
    void Close();
}
