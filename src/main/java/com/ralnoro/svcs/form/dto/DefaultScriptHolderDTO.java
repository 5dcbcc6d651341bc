package com.ralnoro.svcs.form.dto;

/**
 * A script attached to a prompt: the action it runs on (a PromptAction name), its type and text.
 */
public class DefaultScriptHolderDTO {

    private String action;
    private String type;
    private String script;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
