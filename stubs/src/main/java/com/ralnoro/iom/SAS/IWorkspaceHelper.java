/* Stand-in for the IOM helper that narrows a server reference to the workspace interface. */
package com.ralnoro.iom.SAS;

import com.ralnoro.services.connection.platform.ServerReference;

public final class IWorkspaceHelper {
    /** The class identifier of workspace logical servers. */
    static final String WORKSPACE_SERVER = "440196d4-90f0-11d0-9f41-00a024bb830c";

    private IWorkspaceHelper() {
    }

    /**
     * The workspace behind {@code reference}.
     *
     * @throws IllegalArgumentException if the reference is not one of a workspace server
     */
    public static IWorkspace narrow(Object reference) {
        if (reference instanceof IWorkspace) {
            return (IWorkspace) reference;
        }
        if (reference instanceof ServerReference && WORKSPACE_SERVER.equalsIgnoreCase(
                ((ServerReference) reference).getLogicalServer().getClassIdentifier())) {
            return new Workspace();
        }
        throw new IllegalArgumentException("Not a workspace server: " + reference);
    }
}
