/* Stand-in for a workspace of the workspace server. Its data is the H2 database of
   WorkspaceDatabase; submitted code (LIBNAME statements) is accepted and ignored. */
package com.ralnoro.iom.SAS;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Workspace implements IWorkspace {
    private static final Logger logger = LoggerFactory.getLogger(Workspace.class);

    @Override
    public IWorkspace GetNewWorkspace() {
        return new Workspace();
    }

    @Override
    public ILanguageService LanguageService() {
        return code -> logger.debug("Submitted to the workspace and ignored: {}", code);
    }
}
