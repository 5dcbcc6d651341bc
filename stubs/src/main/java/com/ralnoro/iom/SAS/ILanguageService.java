/* Stand-in for the language service of the workspace server: takes submitted code. */
package com.ralnoro.iom.SAS;

public interface ILanguageService {
    void Submit(String code);
}
