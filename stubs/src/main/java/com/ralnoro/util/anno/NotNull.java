/* Stand-in for the platform type com.ralnoro.util.anno.NotNull: written from the project's callers. */
package com.ralnoro.util.anno;

public @interface NotNull {
}
