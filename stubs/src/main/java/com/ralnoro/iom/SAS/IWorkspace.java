/* Stand-in for the workspace server's IOM interface. */
package com.ralnoro.iom.SAS;

public interface IWorkspace extends org.omg.CORBA.Object {
    /** Another workspace on the same server. */
    IWorkspace GetNewWorkspace();

    ILanguageService LanguageService();
}
