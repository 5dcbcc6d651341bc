/* Stand-in for the platform type com.ralnoro.iom.SASMDX.ISession: written from the project's callers. */
package com.ralnoro.iom.SASMDX;

public interface ISession {
    void Close();
}
