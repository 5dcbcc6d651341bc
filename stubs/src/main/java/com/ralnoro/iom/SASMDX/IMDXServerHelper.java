/* Stand-in for the platform type com.ralnoro.iom.SASMDX.IMDXServerHelper: written from the project's callers. */
package com.ralnoro.iom.SASMDX;

public interface IMDXServerHelper {
    public static IMDXServer narrow(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
