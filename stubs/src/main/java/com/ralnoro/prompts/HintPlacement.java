/* Stand-in for the platform type com.ralnoro.prompts.HintPlacement: constants for where the hint of a prompt is shown. */
package com.ralnoro.prompts;

public final class HintPlacement {

    public static final HintPlacement BOTTOM = new HintPlacement("bottom");
    public static final HintPlacement RIGHT = new HintPlacement("right");

    private final String name;

    private HintPlacement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
