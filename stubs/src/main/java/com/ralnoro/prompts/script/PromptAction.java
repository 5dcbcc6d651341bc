/* Stand-in for the platform type com.ralnoro.prompts.script.PromptAction: the event a prompt script runs on ("onChange", "onLoad", …). */
package com.ralnoro.prompts.script;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One object per action name; {@link #toString()} gives the name back. */
public final class PromptAction {

    private static final Map<String, PromptAction> ACTIONS = new ConcurrentHashMap<String, PromptAction>();

    private final String name;

    private PromptAction(String name) {
        this.name = name;
    }

    /** The action of the name (a PromptAction is returned as it is; null gives null). */
    public static Object valueOf(Object name) {
        if (name == null || name instanceof PromptAction) {
            return name;
        }
        String text = name.toString();
        PromptAction action = ACTIONS.get(text);
        if (action == null) {
            ACTIONS.putIfAbsent(text, new PromptAction(text));
            action = ACTIONS.get(text);
        }
        return action;
    }

    @Override
    public String toString() {
        return name;
    }
}
