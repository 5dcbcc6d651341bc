/* Stand-in for the platform type com.ralnoro.prompts.HelpPlacement: written from the project's callers. */
package com.ralnoro.prompts;

public class HelpPlacement {
    public static Object BOTTOM;

    public static Object RIGHT;
}
