/* Stand-in for com.ralnoro.iom.SASMDX.IMDXServerHelper: narrows a server object to the OLAP server. */
package com.ralnoro.iom.SASMDX;

/**
 * Narrows the object of a connection to an OLAP server.
 */
public interface IMDXServerHelper {
    /**
     * The object itself when it is an {@link IMDXServer}; any other connection object stands for
     * the stand-in OLAP server over the cubes of the repository data; null stays null.
     */
    public static IMDXServer narrow(Object serverObject) {
        if (serverObject == null) {
            return null;
        }
        return serverObject instanceof IMDXServer ? (IMDXServer) serverObject : new MDXServer();
    }
}
