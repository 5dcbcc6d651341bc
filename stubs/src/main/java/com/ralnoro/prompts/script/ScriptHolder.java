/* Stand-in for the platform type com.ralnoro.prompts.script.ScriptHolder: a script a prompt or group runs on an action. */
package com.ralnoro.prompts.script;

public interface ScriptHolder {

    /** The PromptAction the script runs on. */
    Object getAction();

    String getScript();

    /** The script language, e.g. "javascript". */
    String getType();
}
