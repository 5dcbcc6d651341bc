/* Stand-in for the platform type com.ralnoro.iom.SAS.IWorkspace: written from the project's callers. */
package com.ralnoro.iom.SAS;

public interface IWorkspace {
    IWorkspace GetNewWorkspace();

    ILanguageService LanguageService();
}
