/* Stand-in for the platform type com.ralnoro.iom.SASMDX.IMDXServer: written from the project's callers. */
package com.ralnoro.iom.SASMDX;

public interface IMDXServer {
    ISession CreateSession(String p0);
}
