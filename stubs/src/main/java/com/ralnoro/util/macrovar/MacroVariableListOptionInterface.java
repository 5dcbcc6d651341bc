/* Stand-in for the platform type com.ralnoro.util.macrovar.MacroVariableListOptionInterface: written from the project's callers. */
package com.ralnoro.util.macrovar;

public interface MacroVariableListOptionInterface {
    Object getMacroVariableListDelimiter();

    int getMacroVariableListFormat();

    Object getMacroVariableQuote();
}
