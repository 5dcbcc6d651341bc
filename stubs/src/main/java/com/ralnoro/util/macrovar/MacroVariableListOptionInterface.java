/* Stand-in for the platform type com.ralnoro.util.macrovar.MacroVariableListOptionInterface: how a multi-value prompt writes its macro variables. */
package com.ralnoro.util.macrovar;

public interface MacroVariableListOptionInterface {
    /** The delimiter between values in the list macro variable, or null. */
    String getMacroVariableListDelimiter();

    /** 1, 2 or another list format code; 2 is the default. */
    int getMacroVariableListFormat();

    /** The quote put around each value in the list, or null. */
    String getMacroVariableQuote();
}
