/* Stand-in for the platform type com.ralnoro.iom.SAS.IWorkspaceHelper: written from the project's callers. */
package com.ralnoro.iom.SAS;

public interface IWorkspaceHelper {
    public static IWorkspace narrow(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
