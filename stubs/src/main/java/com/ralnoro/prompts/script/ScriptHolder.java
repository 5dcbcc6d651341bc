/* Stand-in for the platform type com.ralnoro.prompts.script.ScriptHolder: written from the project's callers. */
package com.ralnoro.prompts.script;

public interface ScriptHolder {
    Object getAction();

    Object getScript();

    Object getType();
}
