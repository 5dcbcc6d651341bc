/* Stand-in for the platform type com.ralnoro.prompts.LabelPlacement: constants for where the label of a prompt is shown. */
package com.ralnoro.prompts;

public final class LabelPlacement {

    public static final LabelPlacement ABOVE = new LabelPlacement("above");
    public static final LabelPlacement LEFT = new LabelPlacement("left");

    private final String name;

    private LabelPlacement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
