/* Stand-in for the platform type com.ralnoro.prompts.LabelPlacement: written from the project's callers. */
package com.ralnoro.prompts;

public class LabelPlacement {
    public static Object ABOVE;

    public static Object LEFT;
}
