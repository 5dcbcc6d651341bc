/* Stand-in for the platform type com.ralnoro.prompts.HelpPlacement: constants for where the help area of a prompt or group is shown. */
package com.ralnoro.prompts;

public final class HelpPlacement {

    public static final HelpPlacement BOTTOM = new HelpPlacement("bottom");
    public static final HelpPlacement RIGHT = new HelpPlacement("right");

    private final String name;

    private HelpPlacement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
