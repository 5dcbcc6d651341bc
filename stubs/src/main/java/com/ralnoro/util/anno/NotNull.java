/* Stand-in for the platform type com.ralnoro.util.anno.NotNull: marks a parameter or variable that must not be null. */
package com.ralnoro.util.anno;

import java.lang.annotation.Documented;

/** Documents that the annotated element is never null; nothing checks it at run time. */
@Documented
public @interface NotNull {
}
