/* Stand-in for the platform type com.ralnoro.prompts.HintPlacement: written from the project's callers. */
package com.ralnoro.prompts;

public class HintPlacement {
    public static Object BOTTOM;

    public static Object RIGHT;
}
