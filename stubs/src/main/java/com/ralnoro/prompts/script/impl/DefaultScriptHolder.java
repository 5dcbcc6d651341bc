/* Stand-in for the platform type com.ralnoro.prompts.script.impl.DefaultScriptHolder: written from the project's callers. */
package com.ralnoro.prompts.script.impl;

import com.ralnoro.prompts.script.ScriptHolder;

public class DefaultScriptHolder implements ScriptHolder {
    public DefaultScriptHolder() {
        
    }

    public void setAction(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setScript(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setType(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getAction() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getScript() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
